/*
 * Gathers in one BaseResponse the reference tables that a sync returns, plus the server's current
 * time as a string. The tables are branches, couriers, express companies, sites, departments and
 * their parent departments, scan operations, return causes, areas and proxy-signing causes.
 * Getters and setters pass each list through unchanged, so the caller and this object share the
 * same list objects. No field is checked or defaulted, so any table the reply lacks stays null
 * rather than becoming an empty list. toString reports only list sizes, never their contents.
 */
package com.braberio.comdelivery.network.response;

import com.braberio.comdelivery.data.db.res.AreaBean;
import com.braberio.comdelivery.data.db.res.BranchBean;
import com.braberio.comdelivery.data.db.res.CauseGobackBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.data.db.res.ParentOrgBean;
import com.braberio.comdelivery.data.db.res.ScanTypeBean;
import com.braberio.comdelivery.data.db.res.SignerBean;
import com.braberio.comdelivery.data.db.res.SiteBean;
import com.braberio.comdelivery.data.db.res.SubOrgsBean;
import com.braberio.comdelivery.data.db.res.UsersBean;

import java.util.List;

public class SyncResponse extends BaseResponse {
    private List<BranchBean> branch;//网点信息
    private List<UsersBean> user;//快件员信息
    private List<ExpcomBean> expcom;//快递公司信息
    private List<SiteBean> site;//站点信息
    private List<SubOrgsBean> sub_org;//所属部门信息
    private List<ParentOrgBean> parent_org;//所属上级部门信息
    private List<ScanTypeBean> scantype;//扫描操作信息
    private List<CauseGobackBean> cause_goback;//退回信息
    private List<AreaBean> area;//地区信息
    /**
     * The proxy-signing causes are held as SignerBean entries; there is no separate cause bean for
     * them.
     */
    private List<SignerBean> cause_sign;//代签原因信息
    /**
     * Kept as the raw string the reply carries; nothing here parses it or checks its format.
     */
    private String datetime;//服务器当前时间

    public List<AreaBean> getArea() {
        return area;
    }

    public List<BranchBean> getBranch() {
        return branch;
    }

    public List<CauseGobackBean> getCause_goback() {
        return cause_goback;
    }

    public List<SignerBean> getCause_sign() {
        return cause_sign;
    }

    public String getDatetime() {
        return datetime;
    }

    public List<ExpcomBean> getExpcom() {
        return expcom;
    }

    public List<ParentOrgBean> getParent_org() {
        return parent_org;
    }

    public List<ScanTypeBean> getScantype() {
        return scantype;
    }

    public List<SiteBean> getSite() {
        return site;
    }

    public List<SubOrgsBean> getSub_org() {
        return sub_org;
    }

    public List<UsersBean> getUser() {
        return user;
    }

    public void setArea(List<AreaBean> area) {
        this.area = area;
    }

    public void setBranch(List<BranchBean> branch) {
        this.branch = branch;
    }

    public void setCause_goback(List<CauseGobackBean> cause_goback) {
        this.cause_goback = cause_goback;
    }

    public void setCause_sign(List<SignerBean> cause_sign) {
        this.cause_sign = cause_sign;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setExpcom(List<ExpcomBean> expcom) {
        this.expcom = expcom;
    }

    public void setParent_org(List<ParentOrgBean> parent_org) {
        this.parent_org = parent_org;
    }

    public void setScantype(List<ScanTypeBean> scantype) {
        this.scantype = scantype;
    }

    public void setSite(List<SiteBean> site) {
        this.site = site;
    }

    public void setSub_org(List<SubOrgsBean> sub_org) {
        this.sub_org = sub_org;
    }

    public void setUser(List<UsersBean> user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Each list prints as its size, or as nothing when null. So "branch=" with no number means
        // the table was absent, while "branch=0" means it came back empty. The BaseResponse text
        // is appended last, after "base=".
        return "SyncResponse{" +
                "datetime='" + datetime + '\'' +
                ", branch=" + (branch == null ? "" : branch.size()) +
                ", user=" + (user == null ? "" : user.size()) +
                ", expcom=" + (expcom == null ? "" : expcom.size()) +
                ", site=" + (site == null ? "" : site.size()) +
                ", sub_org=" + (sub_org == null ? "" : sub_org.size()) +
                ", parent_org=" + (parent_org == null ? "" : parent_org.size()) +
                ", scantype=" + (scantype == null ? "" : scantype.size()) +
                ", cause_goback=" + (cause_goback == null ? "" : cause_goback.size()) +
                ", area=" + (area == null ? "" : area.size()) +
                ", cause_sign=" + (cause_sign == null ? "" : cause_sign.size()) +
                ",base=" + super.toString() +
                '}';
    }
}
