/*
 * Carries the rows a return check can yield. Each row pairs a courier code with the bill's status
 * at that courier, and the caller compares that status with its scan type.
 */
package com.braberio.comdelivery.network.response;

import java.util.List;

/**
 * 退件查询(mail.gp_back_check)的返回: 单号可能属于的快递公司及其状态
 */
public class ExpcomResponse extends BaseResponse {

    private List<RowBean> row;

    public List<RowBean> getRow() {
        return row;
    }

    public static class RowBean {
        /**
         * 快递公司编码
         */
        private String expcom;
        /**
         * 单号在该快递公司的状态, 由调用方与扫描类型比较
         */
        private String status;

        public String getExpcom() {
            return expcom;
        }

        public String getStatus() {
            return status;
        }
    }
}
