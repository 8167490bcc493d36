/*
 * Uploads scan records for arrival and send operations through the YtoZzApiService calls, using
 * the user, header and execution helpers inherited from YtoZzUserRepository. Both public uploads
 * follow the same path. They take the site, salesman and device codes from an ExpComSiteBean, get
 * the stored user bean or log in, and build a timestamped header map with the token. They then
 * post a two-entry list; if the reply asks for re-login, they log in again and resend the same
 * body once. Exceptions are caught and returned as a failed UploadResult that carries the error
 * message.
 */
package com.braberio.comdelivery.network.exp.yto.zz;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.BaseResult;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.library.util2.ToastUtils;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpComSiteBean;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.entity.QuerySalesManData;
import com.braberio.comdelivery.network.exp.yto.YtoBaseResponse;
import com.braberio.comdelivery.network.exp.yto.zz.request.ZzArrivedRequest;
import com.braberio.comdelivery.network.exp.yto.zz.request.ZzSendCheckRequest;
import com.braberio.comdelivery.network.exp.yto.zz.request.ZzSendRequest;
import com.braberio.comdelivery.network.exp.yto.zz.request.ZzSendRequestDto;
import com.braberio.comdelivery.network.upload.ExpComUploadBase;
import com.braberio.comdelivery.network.upload.UploadResult;
import com.braberio.library.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class YtoZzUploadRepository extends YtoZzUserRepository {
    /**
     * Base URL for the inbound and send calls, including their retries; sendCheck posts to a
     * separate base URL.
     */
    private static final String UPLOAD_URL = "http://zunzhe.yto56.com.cn:9091/";


    /**
     * Posts a waybill check for mailNo with the given token, putting fixed organization and
     * employee values in both the headers and the body. It returns a BaseResult from the
     * envelope's isSuccess and message, or false with the exception's message if building or
     * executing the call throws.
     */
    private BaseResult sendCheck(ExpComSiteBean siteCode, String mailNo, String token) {
        try {
            long time = System.currentTimeMillis();

            Map<String, String> headMap = getHeaderMap(time, "350009", "01234567", token, "PASSWORD_PLACEHOLDER");

            ZzSendCheckRequest body = new ZzSendCheckRequest();
            body.setCpRuleOpen(true);
            body.setEmpCode("01234567");
            body.setWaybillNo(mailNo);
            body.setOrgCode("350009");

            YtoBaseResponse baseResponse = execute(getZzApiService("http://zunzhe.yto56.com.cn:9097/").sendCheck(headMap, body));

            return new BaseResult(baseResponse.isSuccess(), baseResponse.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return new BaseResult(false, ExpComUploadBase.getErrorMessage(e));
        }
    }

    //    到件集装包
    public UploadResult arrived(BizBean bizBean, ExpComSiteBean contentValues) {
        // serviceProvider comes from the site number and siteCode from the previous site number;
        // both go into each list entry.
        String serviceProvider = contentValues.getSite_number();
        String salesmanCode = contentValues.getSalesman_code();
        String deviceCode = contentValues.getDevice_code();

        String ewCode = bizBean.getSign_code();
        String siteCode = contentValues.getPrev_site_number();

        try {
            // Reuses the user bean stored for this salesman code and logs in only when none is
            // found. If login also yields null, getUserName throws and the catch returns a failed
            // result.
            ExpComUserBean bean = getZzUserInfo("yto", salesmanCode);
            if (null == bean) {
                bean = login(contentValues);
            }

            String salesman = bean.getUserName();
            String token = bean.getToken();

            // The headers carry the current time and the token, so they are rebuilt whenever the
            // token changes.
            Map<String, String> headMap = getHeaderMap(System.currentTimeMillis(), serviceProvider, salesmanCode, token, deviceCode);

            ZzArrivedRequest body = new ZzArrivedRequest();
            // Two entries that differ only in their last argument, 0 and 1, are sent for the same
            // mail number and sign code.
            ZzArrivedRequest.InboundUnloadListDTO inbound = new ZzArrivedRequest.InboundUnloadListDTO(ewCode, serviceProvider, deviceCode, salesmanCode,
                    salesman, siteCode, bizBean.getMailno(), 0);
            ZzArrivedRequest.InboundUnloadListDTO inbound2 = new ZzArrivedRequest.InboundUnloadListDTO(ewCode, serviceProvider, deviceCode, salesmanCode,
                    salesman, siteCode, bizBean.getMailno(), 1);
            List<ZzArrivedRequest.InboundUnloadListDTO> inboundUnloadList = new ArrayList<>();
            inboundUnloadList.add(inbound);
            inboundUnloadList.add(inbound2);

            body.setInboundUnloadList(inboundUnloadList);


            YtoBaseResponse baseResponse = execute(getZzApiService(UPLOAD_URL).inbound(headMap, body));

            //如果token已失效
            if (!baseResponse.isCodeSuccess() && baseResponse.isReLogin()) {
                // Runs only when the first reply's code is not successful and the reply asks for
                // re-login. It logs in fresh, rebuilds the headers with the new token and a new
                // timestamp, and resends the unchanged body. The second reply is returned as it
                // is, so there is at most one retry.
                bean = login(contentValues);
                token = bean.getToken();
                headMap = getHeaderMap(System.currentTimeMillis(), serviceProvider, salesmanCode, token, deviceCode);
                baseResponse = execute(getZzApiService(UPLOAD_URL).inbound(headMap, body));
            }

            // The outcome is taken from isSuccess, not isCodeSuccess.
            return new UploadResult(BizEnum.Gp_StoreIn, baseResponse.isSuccess(), baseResponse.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return new UploadResult(BizEnum.Gp_StoreIn, false, ExpComUploadBase.getErrorMessage(e));
        }
    }

    /**
     * 录单
     */
    public UploadResult send(BizBean bizBean, UserBindingModel expInfo, ExpComSiteBean contentValues) {
        // Reads the same site, salesman and device fields as arrived. ewCode is the sign code, and
        // the plate and truck values are read from expInfo.
        String serviceProvider = contentValues.getSite_number();
        String salesmanCode = contentValues.getSalesman_code();
        String deviceCode = contentValues.getDevice_code();

        String ewCode = bizBean.getSign_code();
        String plateNumber = expInfo.getNextSiteCode();
        String truckNumber = expInfo.getNextSiteCode();

        try {
            ExpComUserBean bean = getZzUserInfo("yto", salesmanCode);
            if (null == bean) {
                bean = login(contentValues);
            }

            // Looks up the receiving salesman for the record's express company and destination
            // branch; that code and name go into each entry. The lookup runs before the headers
            // are built, so a failure here ends in the catch before any upload is attempted.
            QuerySalesManData managData = querySalesManData(bizBean.getExpcom(), bizBean.getTo_branch_code());
            String receiveSalesCode = managData.getSalesmanCode();
            String receiveSalesName = managData.getSalesmanName();

            String salesman = bean.getUserName();
            String token = bean.getToken();

            Map<String, String> headMap = getHeaderMap(System.currentTimeMillis(), serviceProvider, salesmanCode, token, deviceCode);

            ZzSendRequest body = new ZzSendRequest();
            ZzSendRequestDto requestDto = new ZzSendRequestDto(serviceProvider, deviceCode, salesmanCode, salesman,
                    ewCode, plateNumber, receiveSalesCode, receiveSalesName, bizBean.getMailno(), truckNumber, 0);
            ZzSendRequestDto requestDto2 = new ZzSendRequestDto(serviceProvider, deviceCode, salesmanCode, salesman,
                    ewCode, plateNumber, receiveSalesCode, receiveSalesName, bizBean.getMailno(), truckNumber, 0);

            List<ZzSendRequestDto> inboundUnloadList = new ArrayList<>();
            inboundUnloadList.add(requestDto);
            inboundUnloadList.add(requestDto2);
            body.setLoadList(inboundUnloadList);


            YtoBaseResponse baseResponse = execute(getZzApiService(UPLOAD_URL).send(headMap, body));

            //如果token已失效
            if (!baseResponse.isCodeSuccess() && baseResponse.isReLogin()) {

                // The same single re-login and resend as in arrived; the body with the receiving
                // salesman is reused unchanged.
                bean = login(contentValues);
                token = bean.getToken();

                headMap = getHeaderMap(System.currentTimeMillis(), serviceProvider, salesmanCode, token, deviceCode);
                baseResponse = execute(getZzApiService(UPLOAD_URL).send(headMap, body));
            }

            return new UploadResult(BizEnum.Gp_StoreIn, baseResponse.isSuccess(), baseResponse.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return new UploadResult(BizEnum.Gp_StoreIn, false, ExpComUploadBase.getErrorMessage(e));
        }
    }


    /**
     * Runs sendCheck once inside an Rx chain and shows a toast. On success the toast shows the
     * message of the UploadResult built in the map step; for any error that reaches the
     * subscriber, it shows ExpComUploadBase's error message.
     */
    public void testApi() {
        UserBindingModel userBindingModel = new UserBindingModel();
        userBindingModel.setSite_number("350009");
        userBindingModel.setSalesman_code("01234567");
        userBindingModel.setPwd_code("PASSWORD_PLACEHOLDER");
        userBindingModel.setDevice_code("123456789012345");

        Observable.just(userBindingModel)
                .map(new Func1<UserBindingModel, UploadResult>() {
                    @Override
                    public UploadResult call(UserBindingModel userInfo) {
                        // Gp_GiveOut with true is emitted whatever sendCheck returns, because
                        // sendCheck reports failure through its return value rather than by
                        // throwing.
                        UploadResult result = new UploadResult(BizEnum.Gp_GiveOut, true);

                        sendCheck(new ExpComSiteBean(), "", "");

                        return result;
                    }
                })
                .compose(ApiClient.newThreadMainTransformer())
                .subscribe(new Action1<UploadResult>() {
                    @Override
                    public void call(UploadResult result) {
                        ToastUtils.show(result.getMessage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.show(ExpComUploadBase.getErrorMessage(throwable));
                    }
                });
    }
}
