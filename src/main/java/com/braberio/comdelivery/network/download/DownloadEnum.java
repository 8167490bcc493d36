/*
 * Lists the download tasks that can be run, each pairing a factory for its downloader with a
 * display name. DownloadRunnable calls downloadExecute to get a downloader, runs it, and stamps
 * the result with getDownloadName so a receiver can tell which table the result belongs to.
 */
package com.braberio.comdelivery.network.download;

public enum DownloadEnum {
    InitConfig {
        @Override
        public BaseDownloader downloadExecute() {
            return new InitConfigDownloader();
        }

        @Override
        public String getDownloadName() {
            return "配置信息表";
        }
    }, BaseSync {
        @Override
        public BaseDownloader downloadExecute() {
            return new BaseDataSyncTask();
        }

        @Override
        public String getDownloadName() {
            return "基础数据表";
        }
    }, UserBinding {
        @Override
        public BaseDownloader downloadExecute() {
            return new UserBindingDownloader();
        }

        @Override
        public String getDownloadName() {
            return "快递公司员工绑定表";
        }
    }, AbnormalList {
        @Override
        public BaseDownloader downloadExecute() {
            return new AbnormalListDownloader();
        }

        @Override
        public String getDownloadName() {
            return "问题件原因表";
        }
    }, ExpComSalesMan {
        @Override
        public BaseDownloader downloadExecute() {
            return new SalesManDownloader();
        }

        @Override
        public String getDownloadName() {
            return "绑定业务员表";
        }
    }, ExpComSite {
        @Override
        public BaseDownloader downloadExecute() {
            return new ExpComSiteDownloader();
        }

        @Override
        public String getDownloadName() {
            return "绑定快递站点表";
        }
    }, SignerTemplate {
        @Override
        public BaseDownloader downloadExecute() {
            return new SignerTemplateDownloader();
        }

        @Override
        public String getDownloadName() {
            return "签收人模板";
        }
    };

    /**
     * Every constant returns a new downloader instance on each call, so no downloader state
     * carries over between runs of the same task.
     */
    public abstract BaseDownloader downloadExecute();

    /**
     * DownloadRunnable copies this name into the result's message field after the download
     * finishes.
     */
    public abstract String getDownloadName();
}
