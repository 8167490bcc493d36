/*
 * Base for carrier upload tests, built on top of the backend login. When a test asks for a carrier
 * server, it is started, the app's host setting for that company is pointed at it, and the server
 * is kept in a list so it is stopped after the test. bind stores a salesman binding both in
 * UserBindingDao and as a bindings record on the backend. site adds a carrier site of the branch,
 * scan inserts a pending scan, and uploadedToBackend lists the waybill numbers the backend
 * received.
 */
package com.braberio.comdelivery.network.exp;

import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.dao.ExpComSiteDao;
import com.braberio.comdelivery.dao.UserBindingDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpComSiteBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.BackendTest;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.util.DateUtils;
import com.braberio.comdelivery.network.exp.yto.xz.YtoXzUserRepository;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.functions.Action1;

import stub.carriers.CarrierServer;
import stub.carriers.YtoServer;

import static org.junit.Assert.assertTrue;

/**
 * The backend stand-in with a user logged in, plus carrier stand-ins started on demand and the
 * app's carrier host setting pointed at them; bindings are kept locally and on the backend.
 */
public abstract class CarrierTest extends BackendTest {

    /**
     * Every started carrier is kept here so stopCarriers stops it after the test, whether the test
     * passed or not.
     */
    private final List<CarrierServer> carriers = new ArrayList<>();

    @After
    public void stopCarriers() {
        for (CarrierServer carrier : carriers) carrier.stop();
    }

    /**
     * The server is started before its base URL is read and stored as that company's host, and it
     * is recorded for stopping right after it starts.
     */
    protected <T extends CarrierServer> T carrier(String expcomCode, T carrier) throws Exception {
        carrier.start();
        carriers.add(carrier);
        AppSettings.getInstance().setExpComHost(expcomCode, carrier.getBaseUrl());
        return carrier;
    }

    /**
     * The local row and the backend row share the company, account type, code, mobile, site and
     * the branch site as o_id. Only the local row gets the password, the device code and the fixed
     * name 测试员.
     */
    protected UserBindingModel bind(String expcom, String accountType, String code, String mobile, String pwd, String site, String device) {
        UserBindingModel binding = new UserBindingModel();
        binding.setExpcom_code(expcom);
        binding.setAccount_type(accountType);
        binding.setSalesman_code(code);
        binding.setSalesman_mobile(mobile);
        binding.setSalesman_name("测试员");
        binding.setPwd_code(pwd);
        binding.setSite_number(site);
        binding.setDevice_code(device);
        binding.setO_id(AppSettings.getInstance().getSite());
        UserBindingDao.getInstance().insert(binding);
        JsonObject row = new JsonObject();
        row.addProperty("o_id", AppSettings.getInstance().getSite());
        row.addProperty("expcom_code", expcom);
        row.addProperty("account_type", accountType);
        row.addProperty("salesman_code", code);
        row.addProperty("salesman_mobile", mobile);
        row.addProperty("site_number", site);
        server.addRecord("bindings", row);
        return binding;
    }

    /** A YTO XZ account bound and logged in with the SMS code the stand-in sent. */
    protected UserBindingModel loginYtoXz(YtoServer yto, YtoXzUserRepository repository) throws Exception {
        UserBindingModel binding = bind("yto", "YTOXZ", YtoServer.USER, YtoServer.MOBILE, "", YtoServer.ORG, "dev-yt");
        // The loop sleeps 10 ms and idles the main looper up to 500 times, about 5 seconds, until
        // the callback sets the flag. If the flag is never set, the loop simply ends and the login
        // below runs anyway.
        final AtomicBoolean sent = new AtomicBoolean();
        repository.sendSms(binding).subscribe(new Action1<Object>() {
            @Override
            public void call(Object resp) {
                sent.set(true);
            }
        });
        for (int i = 0; i < 500 && !sent.get(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The code used for login is the one the server recorded as issued to that mobile, and the
        // binding is returned only after the login succeeds.
        assertTrue(repository.login(binding, yto.getIssuedCode(YtoServer.MOBILE)).isSuccess());
        return binding;
    }

    /** A carrier site of the branch; isPush "1" lets its scans go to the carrier. */
    protected ExpComSiteBean site(String expcom, String siteNumber, String isPush, String operateType) {
        ExpComSiteBean site = new ExpComSiteBean();
        site.setExpcom_code(expcom);
        site.setSite_number(siteNumber);
        site.setSite_name("网点" + siteNumber);
        site.setO_id(AppSettings.getInstance().getSite());
        site.setIs_push(isPush);
        site.setOperate_type(operateType);
        ExpComSiteDao.getInstance().insert(site);
        return site;
    }

    /**
     * The scan is timed five minutes back (5 * 60000 = 300,000 ms), saved under today's date and
     * given upload status N, so it counts as pending for its scan type.
     */
    protected BizBean scan(BizEnum biz, String expcom, String mailno) {
        BizBean bean = new BizBean();
        bean.setType(biz.getScanType());
        bean.setMailno(mailno);
        bean.setExpcom(expcom);
        bean.setSaveDate(DateUtils.getCurrentDate());
        bean.setTime(DateUtils.formatDateTime(new Date(System.currentTimeMillis() - 5 * 60000L)));
        bean.setUser("zhangsan");
        bean.setUploadStatus("N");
        new BizDao().insert(bean);
        return bean;
    }

    protected List<String> uploadedToBackend() {
        List<String> list = new ArrayList<>();
        for (JsonObject scan : server.records("scans")) list.add(scan.get("mailno").getAsString());
        return list;
    }
}
