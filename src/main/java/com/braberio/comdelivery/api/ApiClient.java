/*
 * Builds the form-style request maps for the delivery handheld's server calls and sends each
 * through a Retrofit interface created on demand. Every call gets a new Retrofit and OkHttpClient
 * from createRetrofit and buildHttpClient, so the configured service URL and timeouts are read
 * fresh each time. Most parameter maps start from buildBaseParams, which fills the session, site,
 * device and version fields from AppSettings, and each caller then adds a func and usually an
 * action that pick the server operation. Methods return either a Retrofit Call, which the caller
 * runs, or an RxJava 1 Observable. Some Observables are already moved to a background thread with
 * results delivered on the Android main thread; the rest come back bare.
 */
package com.braberio.comdelivery.api;

import com.braberio.comdelivery.util.SignHelper;
import com.braberio.comdelivery.data.db.biz.GridBindingPackageEntity;
import com.braberio.comdelivery.data.db.res.AddressBookBean;
import com.braberio.comdelivery.data.db.res.InterceptorBackServiceBean;
import com.braberio.comdelivery.helper.LocationTracker;
import com.braberio.comdelivery.network.entity.BindingModel;
import com.braberio.comdelivery.network.entity.ExpComDeviceInfo;
import com.braberio.comdelivery.network.exp.zto.resp.ZtoPDACheckKeyResp;
import com.braberio.comdelivery.network.response.AbnormalListResponse;
import com.braberio.comdelivery.network.response.AddressBookResponse;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.comdelivery.network.response.CkSignExpComResponse;
import com.braberio.comdelivery.network.response.DeviceCodeResponse;
import com.braberio.comdelivery.network.response.DirectCheckResponse;
import com.braberio.comdelivery.network.response.DirectInfoResponse;
import com.braberio.comdelivery.network.response.DispatchDatasResponse;
import com.braberio.comdelivery.network.response.ExpcomMixResponse;
import com.braberio.comdelivery.network.response.ExpcomResponse;
import com.braberio.comdelivery.network.response.GetBindExpComSiteResponse;
import com.braberio.comdelivery.network.response.GetMarkingResponse;
import com.braberio.comdelivery.network.response.GetSalesManResponse;
import com.braberio.comdelivery.network.response.InCheckResponse;
import com.braberio.comdelivery.network.response.InPassCheckListResponse;
import com.braberio.comdelivery.network.response.InitResponse;
import com.braberio.comdelivery.network.response.LoginResponse;
import com.braberio.comdelivery.network.response.MonthDispatchResponse;
import com.braberio.comdelivery.network.response.PortBindingResponse;
import com.braberio.comdelivery.network.response.QueryAutoLineResponse;
import com.braberio.comdelivery.network.response.QueryInterceptorResponse;
import com.braberio.comdelivery.network.response.QueryResponse;
import com.braberio.comdelivery.network.response.QuerySalesManResponse;
import com.braberio.comdelivery.network.response.RechargeResponse;
import com.braberio.comdelivery.network.response.SignerTemplateResponse;
import com.braberio.comdelivery.network.response.SmsCountResponse;
import com.braberio.comdelivery.network.response.SmsRechargeRecordResponse;
import com.braberio.comdelivery.network.response.SyncResponse;
import com.braberio.comdelivery.network.response.UploadPicturesResponse;
import com.braberio.comdelivery.network.response.UploadResponse;
import com.braberio.comdelivery.network.response.UserPulseResponse;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.log.Logs;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.DeviceInfo;
import com.braberio.library.util.Logger;
import com.braberio.library.util.SignUtils;
import com.braberio.library.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Stateless static facade: the only mutable state is useDevServer, and every request reads
 * AppSettings and device info again when its parameters are built.
 */
public class ApiClient {

  /**
   * When true, createRetrofit ignores the configured service URL and uses the fixed development
   * base URL; bindPort builds its own Retrofit and does not read this flag.
   */
  private static boolean useDevServer = false;

  /**
   * Shared by rechargeBySms and rechargeBalance, which differ only in the order_type value ("sms"
   * or "balance"); builds its map by hand rather than from buildBaseParams, so devid, pdavers and
   * sys are not sent.
   */
  public static Observable<RechargeResponse> recharge(String moneyType, String payType, String orderType) {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("func", "recharge.gp_order");
    params.put("o_id", AppSettings.getInstance().getSite());
    params.put("money", moneyType);
    params.put("pay_type", payType);
    params.put("order_type", orderType);
    // identityTransformer returns the stream unchanged; newThreadMainTransformer subscribes on a
    // new thread and delivers results on the main thread, so subscribers may touch views directly.
    return getMainService().recharge(params)
            .compose(ApiClient.<RechargeResponse>identityTransformer())
            .compose(ApiClient.<RechargeResponse>newThreadMainTransformer());

  }

  /**
   * Central factory used by getMainService, getPulseService and getExpcomApi, which differ only in
   * the three timeouts they pass down to buildHttpClient.
   */
  private static Retrofit createRetrofit(int connectTimeSeconds, int readTimeSeconds, int writeTimeSeconds) {
    String serviceUrl = AppSettings.getInstance().getServiceUrl();
    // Checked on every call, so flipping the flag affects services created afterwards but not
    // interfaces already obtained.
    if (ApiClient.useDevServer) {
      serviceUrl = "http://dev.server.example/";
    }
    if (!StringUtils.isBlank(serviceUrl)) {
      char end = serviceUrl.charAt(serviceUrl.length() - 1);
      if (end != '/') {
        serviceUrl = serviceUrl + "/";
      }
    }
    // Gson turns response bodies into the response classes, and the RxJava adapter lets service
    // methods return Observable alongside Call.
    return new Retrofit.Builder()
            .baseUrl(serviceUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(buildHttpClient(connectTimeSeconds, readTimeSeconds, writeTimeSeconds))
            .build();
  }

  /**
   * Main server interface with 15 s connect and 20 s read and write timeouts; each call builds a
   * new client, so no connection pool is shared between calls made through separate getMainService
   * results.
   */
  public static PdaApi getMainService() {
    return createRetrofit(15, 20, 20).create(PdaApi.class);
  }

  /**
   * Returns a Call the caller must execute or enqueue; differs from getSalesman only in the action
   * value and the response type it parses.
   */
  public static Call<GetSalesManResponse> getSalesmanList() {
    Map<String, String> params = new HashMap<>();
    params.put("func", "mail.data_push");
    params.put("style", "json");
    params.put("action", "get_user_salesman");
    params.put("pdavers", DeviceInfo.getVersionName(BaseApplication.getInstance()));
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("o_id", AppSettings.getInstance().getSite());
    params.put("user_id", AppSettings.getInstance().getUserId());
    return getMainService().getSalesMan(params);
  }

  /**
   * Lists the signer templates that addSignerTemplate, editSignerTemplate and deleteSignerTemplate
   * change; all four share the same func and differ only in action.
   */
  public static Call<SignerTemplateResponse> getSignerTemplates() {
    Map<String, String> params = buildBaseParams();
    params.put("func", "user.gp.signer_template");
    params.put("action", "list");
    return getMainService().getSignerTemplate(params);
  }

  /**
   * Pulse interface with a 60 s connect timeout and 30 s read and write timeouts, used by
   * getUserPulse and userGoods.
   */
  public static UserPulseApi getPulseService() {
    return createRetrofit(60, 30, 30).create(UserPulseApi.class);
  }

  /**
   * Interface with very short timeouts (1 s connect, 4 s read and write), so inCheck,
   * queryInterceptor, queryExpcomMix and queryAutoLine fail fast on a slow network.
   */
  public static ExpcomApi getExpcomApi() {
    return createRetrofit(1, 4, 4).create(ExpcomApi.class);
  }

  /**
   * Delegates to recharge with order_type "sms"; the orderId argument is not added to the request.
   */
  public static Observable<RechargeResponse> rechargeBySms(String moneyType, String orderId, String payType) {
    return recharge(moneyType, payType, "sms");
  }

  /**
   * Both SMS calls use the same func and are told apart by action, "count" here and "record" in
   * smsRechargeRecords.
   */
  public static Observable<SmsCountResponse> querySmsCount() {
    Map<String, String> params = buildBaseParams();
    params.put("func", "recharge.gp_sms");
    params.put("action", "count");
    return getMainService().getSmsCount(params)
            .compose(ApiClient.<SmsCountResponse>identityTransformer())
            .compose(ApiClient.<SmsCountResponse>newThreadMainTransformer());
  }

  public static Observable<SmsRechargeRecordResponse> smsRechargeRecords() {
    Map<String, String> params = buildBaseParams();
    params.put("func", "recharge.gp_sms");
    params.put("action", "record");
    return getMainService().getSmsRechargeRecord(params)
            .compose(ApiClient.<SmsRechargeRecordResponse>identityTransformer())
            .compose(ApiClient.<SmsRechargeRecordResponse>newThreadMainTransformer());
  }

  /**
   * List, add, edit and delete for the address book all share func user.gp.address_book; list and
   * add parse into AddressBookResponse, while edit and delete go through fetchBaseData and parse
   * only a BaseResponse.
   */
  public static Observable<AddressBookResponse> listAddressBooks() {
    Map<String, String> params = buildBaseParams();
    params.put("func", "user.gp.address_book");
    params.put("action", "list");
    return getMainService().getAddressBook(params)
            .compose(ApiClient.<AddressBookResponse>identityTransformer())
            .compose(ApiClient.<AddressBookResponse>newThreadMainTransformer());
  }

  public static Observable<AddressBookResponse> addAddressBook(AddressBookBean addressBook) {
    Map<String, String> params = buildBaseParams();
    // The bean's pairs are copied after the base parameters, so a bean key such as sid would
    // replace the base value; func and action are written afterwards and always take precedence
    // over the bean.
    params.putAll(addressBook.getKeyValue());
    params.put("func", "user.gp.address_book");
    params.put("action", "add");
    return getMainService().getAddressBook(params)
            .compose(ApiClient.<AddressBookResponse>identityTransformer())
            .compose(ApiClient.<AddressBookResponse>newThreadMainTransformer());
  }

  /**
   * Same merge order as addAddressBook: bean fields override base fields, and func and action
   * override both.
   */
  public static Observable<BaseResponse> editAddressBook(AddressBookBean addressBook) {
    Map<String, String> params = buildBaseParams();
    params.putAll(addressBook.getKeyValue());
    params.put("func", "user.gp.address_book");
    params.put("action", "edit");
    return getMainService().fetchBaseData(params)
            .compose(ApiClient.<BaseResponse>identityTransformer())
            .compose(ApiClient.<BaseResponse>newThreadMainTransformer());
  }

  /**
   * The id is the only record-specific field sent; no bean fields are merged for a delete.
   */
  public static Observable<BaseResponse> deleteAddressBook(String id) {
    Map<String, String> params = buildBaseParams();
    params.put("func", "user.gp.address_book");
    params.put("action", "del");
    params.put("id", id);
    return getMainService().fetchBaseData(params)
            .compose(ApiClient.<BaseResponse>identityTransformer())
            .compose(ApiClient.<BaseResponse>newThreadMainTransformer());
  }

  /**
   * Call-based twin of syncDataRx; both send the same map from buildSyncParams.
   */
  public static Call<SyncResponse> syncData() {
    return getMainService().syncDataCall(buildSyncParams());
  }

  /**
   * The device-code requests below all use func mail.gp_in_devicecode and differ by action and by
   * which codes they send; none start from buildBaseParams, so devid, pdavers, sys and o_id are
   * absent.
   */
  public static Observable<BaseResponse> yzforceLogin(String salesmanCode, String siteNumber) {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("action", "get_yzforce_login");
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("func", "mail.gp_in_devicecode");
    params.put("salesman_code", salesmanCode);
    params.put("site_number", siteNumber);
    return getMainService().getDeviceCode(params)
            .compose(ApiClient.<BaseResponse>identityTransformer())
            .compose(ApiClient.<BaseResponse>newThreadMainTransformer());
  }

  /**
   * Sends mobile_code and pwd_code together with site and salesman codes under the action
   * get_zzt_deviceCode.
   */
  public static Observable<DeviceCodeResponse> getZztDeviceCode(String mobileCode, String pwdCode, String siteNumber, String salesmanCode) {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("action", "get_zzt_deviceCode");
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("func", "mail.gp_in_devicecode");
    params.put("mobile_code", mobileCode);
    params.put("pwd_code", pwdCode);
    params.put("site_number", siteNumber);
    params.put("salesman_code", salesmanCode);
    return getMainService().getDeviceCode(params)
            .compose(ApiClient.<DeviceCodeResponse>identityTransformer())
            .compose(ApiClient.<DeviceCodeResponse>newThreadMainTransformer());
  }

  public static Observable<BaseResponse> getZztMobileCode(String salesmanMobile, String pwdCode, String siteNumber, String salesmanCode) {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("action", "get_zzt_mobileCode");
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("func", "mail.gp_in_devicecode");
    params.put("salesman_mobile", salesmanMobile);
    params.put("pwd_code", pwdCode);
    params.put("site_number", siteNumber);
    params.put("salesman_code", salesmanCode);
    return getMainService().getDeviceCode(params)
            .compose(ApiClient.<BaseResponse>identityTransformer())
            .compose(ApiClient.<BaseResponse>newThreadMainTransformer());
  }

  public static Observable<DeviceCodeResponse> getDeviceCode(String salesmanMobile, String pwdCode, String mobileCode, String siteNumber, String salesmanCode) {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("action", "get_deviceCode");
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("func", "mail.gp_in_devicecode");
    params.put("salesman_mobile", salesmanMobile);
    params.put("pwd_code", pwdCode);
    params.put("mobile_code", mobileCode);
    params.put("site_number", siteNumber);
    params.put("salesman_code", salesmanCode);
    return getMainService().getDeviceCode(params)
            .compose(ApiClient.<DeviceCodeResponse>identityTransformer())
            .compose(ApiClient.<DeviceCodeResponse>newThreadMainTransformer());
  }

  /**
   * Sends only the salesman's mobile number under the action get_code, besides session and format.
   */
  public static Observable<DeviceCodeResponse> getCode(String salesmanMobile) {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("action", "get_code");
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("func", "mail.gp_in_devicecode");
    params.put("salesman_mobile", salesmanMobile);
    return getMainService().getDeviceCode(params)
            .compose(ApiClient.<DeviceCodeResponse>identityTransformer())
            .compose(ApiClient.<DeviceCodeResponse>newThreadMainTransformer());
  }

  /**
   * Adds img_code to the mobile, password, site and salesman fields under the action
   * get_mobile_code.
   */
  public static Observable<DeviceCodeResponse> getMobileCode(String salesmanMobile, String pwdCode, String imgCode, String siteNumber, String salesmanCode) {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("action", "get_mobile_code");
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("func", "mail.gp_in_devicecode");
    params.put("salesman_mobile", salesmanMobile);
    params.put("pwd_code", pwdCode);
    params.put("img_code", imgCode);
    params.put("site_number", siteNumber);
    params.put("salesman_code", salesmanCode);
    return getMainService().getDeviceCode(params)
            .compose(ApiClient.<DeviceCodeResponse>identityTransformer())
            .compose(ApiClient.<DeviceCodeResponse>newThreadMainTransformer());
  }

  /**
   * Uses the monthly dispatch func and identifies the user by user_id, without an o_id.
   */
  public static Observable<MonthDispatchResponse> getMonthDispatch() {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("func", "download.month_gp_dispatch");
    params.put("user_id", AppSettings.getInstance().getUserId());
    Observable<MonthDispatchResponse> monthDispatch = getMainService().getMonthDispatch(params);
    return monthDispatch.compose(ApiClient.<MonthDispatchResponse>identityTransformer())
            .compose(ApiClient.<MonthDispatchResponse>newThreadMainTransformer());
  }

  /**
   * Base parameters plus func global.init; shared by initData and initCall so both send identical
   * requests.
   */
  private static Map<String, String> buildInitParams() {
    Map<String, String> params = buildBaseParams();
    params.put("func", "global.init");
    return params;
  }

  /**
   * Observable form of login; loginCall builds the same map and returns a Call for callers that
   * run it themselves.
   */
  public static Observable<LoginResponse> login(String user, String pass, String oCode) {
    return getMainService().login(
            buildLoginParams(user, pass, oCode)
    ).compose(ApiClient.<LoginResponse>identityTransformer())
            .compose(ApiClient.<LoginResponse>newThreadMainTransformer());
  }

  public static Call<LoginResponse> loginCall(String user, String pass, String oCode) {
    return getMainService().loginCall(buildLoginParams(user, pass, oCode));
  }

  /**
   * Shared by login and loginCall, so any change to the login fields reaches both.
   */
  private static Map<String, String> buildLoginParams(String user, String pass, String oCode) {
    Map<String, String> params = buildBaseParams();
    params.put("func", "user.login");
    params.put("user", user);
    // The password is sent as an MD5 hex digest, not as typed; the caller passes the plain text.
    params.put("pass", SignUtils.md5Hex(pass));
    params.put("o_code", oCode);
    return params;
  }

  /**
   * Returns the bare service Observable with no scheduler transformer, so the thread the caller
   * subscribes on is where the request runs.
   */
  public static Observable<BaseResponse> editSignerTemplate(String signerDesc, String id) {
    Map<String, String> params = buildBaseParams();
    params.put("func", "user.gp.signer_template");
    params.put("action", "edit");
    params.put("signer_desc", signerDesc);
    params.put("id", id);
    return getMainService().fetchBaseData(params);
  }

  /**
   * Sends the stored current password as an MD5 hex digest in pass, while newpass carries the
   * value exactly as passed in.
   */
  public static Observable<BaseResponse> changePassword(String newPass) {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("func", "user.gp.password");
    params.put("pass", SignUtils.md5Hex(AppSettings.getInstance().getUserPasswd()));
    params.put("newpass", newPass);
    params.put("o_id", AppSettings.getInstance().getSite());
    return getMainService().fetchBaseOp(params)
            .compose(ApiClient.<BaseResponse>identityTransformer())
            .compose(ApiClient.<BaseResponse>newThreadMainTransformer());
  }

  /**
   * Looks up one mail number with the type fixed to "dispatch".
   */
  public static Observable<QueryResponse> queryMail(String mailno) {
    Map<String, String> params = buildBaseParams();
    params.put("func", "mail.gp_query");
    params.put("mailno", mailno);
    params.put("type", "dispatch");
    return getMainService().query(params)
            .compose(ApiClient.<QueryResponse>identityTransformer())
            .compose(ApiClient.<QueryResponse>newThreadMainTransformer());
  }

  /**
   * Posts to a caller-supplied server rather than the configured one, with 15 s for every timeout;
   * the result has no scheduler transformer applied.
   */
  public static Observable<PortBindingResponse> bindPort(String serviceUrl, GridBindingPackageEntity entity) {
    // Same trailing-slash normalization as createRetrofit, since Retrofit needs the base URL to
    // end in '/'.
    if (!StringUtils.isBlank(serviceUrl)) {
      char end = serviceUrl.charAt(serviceUrl.length() - 1);
      if (end != '/') {
        serviceUrl = serviceUrl + "/";
      }
    }
    // Built here rather than through createRetrofit so that neither the configured URL nor
    // useDevServer is involved.
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(serviceUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(buildHttpClient(15, 15, 15))
            .build();
    // A signature from SignHelper is taken fresh on each call and sent next to the entity body.
    String sign = SignHelper.getSign();
    PortBindingApi portBindingApi = retrofit.create(PortBindingApi.class);
    return portBindingApi.postPortBinding(sign, entity);
  }

  /**
   * Shared by syncData and syncDataRx, so both send the same func and table fields.
   */
  private static Map<String, String> buildSyncParams() {
    Map<String, String> params = buildBaseParams();
    params.put("func", "global.sync");
    params.put("table", "");
    return params;
  }

  /**
   * Shared by abnormalList and abnormalListRx.
   */
  private static Map<String, String> buildAbnormalListParams() {
    Map<String, String> params = buildBaseParams();
    params.put("func", "download.gp_abnormal_list");
    return params;
  }

  /**
   * Builds its map by hand with user_id, site and session; the action is fixed to canSignExpcom.
   */
  public static Observable<CkSignExpComResponse> canSignExpcom() {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("func", "mail.gp_cksign_expcom");
    params.put("action", "canSignExpcom");
    params.put("user_id", AppSettings.getInstance().getUserId());
    params.put("o_id", AppSettings.getInstance().getSite());
    params.put("sid", AppSettings.getInstance().getSid());
    return getMainService().checkSignExpCom(params)
            .compose(ApiClient.<CkSignExpComResponse>identityTransformer())
            .compose(ApiClient.<CkSignExpComResponse>newThreadMainTransformer());

  }

  /**
   * Sends the branch code and type under func request.gp_sync with action salesman, through the
   * fetchBaseExtra endpoint.
   */
  public static Observable<BaseResponse> syncSalesman(String branchCode, String branchType) {
    Map<String, String> params = buildBaseParams();
    params.put("func", "request.gp_sync");
    params.put("action", "salesman");
    params.put("branch_code", branchCode);
    params.put("branch_type", branchType);
    return getMainService().fetchBaseExtra(params)
            .compose(ApiClient.<BaseResponse>identityTransformer())
            .compose(ApiClient.<BaseResponse>newThreadMainTransformer());
  }

  /**
   * Goes through the main interface with its longer timeouts, unlike inCheck, which uses the
   * short-timeout interface.
   */
  public static Observable<ExpcomResponse> backCheck(String mailno) {
    Map<String, String> params = buildBaseParams();
    params.put("func", "mail.gp_back_check");
    params.put("mailno", mailno);
    return getMainService().getExpcom(params)
            .compose(ApiClient.<ExpcomResponse>identityTransformer())
            .compose(ApiClient.<ExpcomResponse>newThreadMainTransformer());
  }

  /**
   * Uses buildInCheckParams with the type fixed to "sign_shop", on the 1 s connect and 4 s read
   * interface.
   */
  public static Observable<InCheckResponse> inCheck(String mailno) {
    return getExpcomApi().getInCheck(buildInCheckParams("sign_shop", mailno))
            .compose(ApiClient.<InCheckResponse>identityTransformer())
            .compose(ApiClient.<InCheckResponse>newThreadMainTransformer());
  }

  /**
   * Copies the binding model into the request; the fixed fields are always sent even when their
   * getters return null.
   */
  public static Observable<BaseResponse> inPassCheck(BindingModel model) {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("func", "mail.gp_in_pass_check");
    params.put("o_id", AppSettings.getInstance().getSite());
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("devid", AppSettings.getInstance().getDeviceId());
    params.put("pdavers", DeviceInfo.getVersionName(BaseApplication.getInstance()));
    params.put("user_id", AppSettings.getInstance().getUserId());
    params.put("salesman_code", model.getSalesmanCode());
    params.put("expcom_code", model.getExpComCode());
    params.put("pwd_code", model.getPwd_code());
    params.put("salesman_name", model.getSalesman_name());
    params.put("dispatch_code", model.getDispatch_code());
    params.put("site_number", model.getSite_number());
    params.put("device_code", model.getDevice_code());
    params.put("binding", model.getBinding());
    params.put("remark", model.getRemark());
    params.put("brand", model.getBrand());
    // salesman_mobile and account_type are added only when a StringUtils.isNotBlank check passes,
    // while sales_id and device_code1 use isNotEmpty; in each case, when the check fails the key
    // is left out entirely.
    if (StringUtils.isNotBlank(model.getSalesman_mobile())) {
      params.put("salesman_mobile", model.getSalesman_mobile());
    }
    if (StringUtils.isNotEmpty(model.getSales_id())) {
      params.put("sales_id", model.getSales_id());
    }
    if (StringUtils.isNotEmpty(model.getDevice_code1())) {
      params.put("device_code1", model.getDevice_code1());
    }
    if (StringUtils.isNotBlank(model.getAccount_type())) {
      params.put("account_type", model.getAccount_type());
    }
    // All the optional keys must already be in the map here, because the request is built from the
    // map as it stands at this call.
    return getMainService().fetchBaseInfo(params)
            .compose(ApiClient.<BaseResponse>identityTransformer())
            .compose(ApiClient.<BaseResponse>newThreadMainTransformer());
  }

  /**
   * Same fields as getSalesmanList, but the action get_salesman makes it parse into
   * InPassCheckListResponse.
   */
  public static Call<InPassCheckListResponse> getSalesman() {
    Map<String, String> params = new HashMap<>();
    params.put("func", "mail.data_push");
    params.put("style", "json");
    params.put("action", "get_salesman");
    params.put("pdavers", DeviceInfo.getVersionName(BaseApplication.getInstance()));
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("o_id", AppSettings.getInstance().getSite());
    params.put("user_id", AppSettings.getInstance().getUserId());
    return getMainService().getInPassCheckList(params);
  }

  /**
   * Like editSignerTemplate and deleteSignerTemplate, returns without a scheduler transformer.
   */
  public static Observable<BaseResponse> addSignerTemplate(String signerDesc) {
    Map<String, String> params = buildBaseParams();
    params.put("func", "user.gp.signer_template");
    params.put("action", "add");
    params.put("signer_desc", signerDesc);
    return getMainService().fetchBaseData(params);
  }

  /**
   * Observable twin of initCall; both send the map from buildInitParams.
   */
  public static Observable<InitResponse> initData() {
    return getMainService().init(buildInitParams())
            .compose(ApiClient.<InitResponse>identityTransformer())
            .compose(ApiClient.<InitResponse>newThreadMainTransformer());
  }

  /**
   * Runs the subscription on the IO scheduler's cached thread pool and delivers on the Android
   * main thread; used by getMarking, directCheck and directInfo.
   */
  public static <T> Observable.Transformer<T, T> ioMainTransformer() {
    return new Observable.Transformer<T, T>() {
      @Override
      public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      }
    };
  }

  /**
   * Identifies the mail by mailno, expcom and step, plus user and site, and goes through the
   * short-timeout interface.
   */
  public static Observable<QueryInterceptorResponse> queryInterceptor(String mailno, String expcom, String step) {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("func", "mail.in_gp_Interceptor");
    params.put("o_id", AppSettings.getInstance().getSite());
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("user_id", AppSettings.getInstance().getUserId());
    params.put("mailno", mailno);
    params.put("expcom", expcom);
    params.put("step", step);
    return getExpcomApi().getQueryInterceptor(params)
            .compose(ApiClient.<QueryInterceptorResponse>identityTransformer())
            .compose(ApiClient.<QueryInterceptorResponse>newThreadMainTransformer());
  }

  /**
   * Returns the stream untouched; callers compose it before a scheduler transformer, so dropping
   * it from a chain changes nothing.
   */
  public static <T> Observable.Transformer<T, T> identityTransformer() {
    return new Observable.Transformer<T, T>() {
      @Override
      public Observable<T> call(Observable<T> observable) {
        return observable;
      }
    };
  }


  /**
   * Sends only c, expcom, mailno and o_id, with no session id, through the short-timeout interface
   * and with no scheduler transformer.
   */
  public static Observable<ExpcomMixResponse> queryExpcomMix(String expcom, String mailno) {
    Map<String, String> params = new HashMap<>();
    params.put("c", "Pda");
    params.put("expcom", expcom);
    params.put("mailno", mailno);
    params.put("o_id", AppSettings.getInstance().getSite());
    return getExpcomApi().getExpcomMix(params);
  }

  /**
   * Starts a new thread for each subscription instead of using a pool, and delivers results on the
   * Android main thread.
   */
  public static <T> Observable.Transformer<T, T> newThreadMainTransformer() {
    return new Observable.Transformer<T, T>() {
      @Override
      public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
      }
    };
  }

  /**
   * Sends the mail number together with a signature computed from it, on the short-timeout
   * interface with no scheduler transformer.
   */
  public static Observable<QueryAutoLineResponse> queryAutoLine(String mailno) {
    // The mail number is wrapped between two fixed strings before hashing, so mailno "A1" hashes
    // "SIGN_SALT_PREFIXA1SIGN_SALT_SUFFIX" and the sign field changes whenever the number does.
    String content = "SIGN_SALT_PREFIX" + mailno + "SIGN_SALT_SUFFIX";
    String sign = SignUtils.md5Hex(content);
    return getExpcomApi().getQueryAutoLine(mailno, sign);
  }

  /**
   * Sends the current location and site from buildPulseParams through the pulse interface with its
   * 60 s connect timeout.
   */
  public static Call<UserPulseResponse> getUserPulse() {
    return getPulseService().getUserPulse(buildPulseParams());
  }

  /**
   * Base parameters plus the courier company code and target branch code, with action
   * get_sign_salesman.
   */
  public static Call<QuerySalesManResponse> querySalesmanForSign(String expcomCode, String toBranchCode) {
    Map<String, String> params = buildBaseParams();
    params.put("func", "mail.data_push");
    params.put("expcom_code", expcomCode);
    params.put("action", "get_sign_salesman");
    params.put("to_branch_code", toBranchCode);
    return getMainService().getQuerySalesMan(params);
  }

  /**
   * Sends the sensitive text under action sensitive and returns the bare Observable.
   */
  public static Observable<BaseResponse> sensitiveReport(String sensitive) {
    Map<String, String> params = buildBaseParams();
    params.put("func", "mail.data_push");
    params.put("action", "sensitive");
    params.put("sensitive", sensitive);
    return getMainService().fetchBaseData(params);
  }

  /**
   * Builds its map without buildBaseParams and sends the date string exactly as given.
   */
  public static Observable<DispatchDatasResponse> todayDispatch(String date) {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("func", "mail.data_push");
    params.put("action", "today_gp_dispatch");
    // Identifies the branch by o_code taken from the branch code, instead of the o_id site field
    // that the other requests send.
    params.put("o_code", AppSettings.getInstance().getBranchCode());
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("date", date);
    params.put("user_id", AppSettings.getInstance().getUserId());
    return getMainService().getDispatchDatas(params);
  }

  // 构建httpclient
  private static OkHttpClient buildHttpClient(int connectTimeSeconds, int readTimeSeconds, int writeTimeSeconds) {
    // All three timeouts are given in seconds; every call creates a new builder, so clients share
    // no settings or pools.
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(connectTimeSeconds, TimeUnit.SECONDS);
    builder.readTimeout(readTimeSeconds, TimeUnit.SECONDS);
    builder.writeTimeout(writeTimeSeconds, TimeUnit.SECONDS);
    // OkHttp runs application interceptors in the order they are added, so ErrorInterceptor wraps
    // the logging interceptor: it sees each request before it is logged and each response after.
    builder.addInterceptor(new ErrorInterceptor());
    builder.addInterceptor(createLoggingInterceptor());
    return builder.build();
  }

  /**
   * Common fields for most requests: format, device id, app version, system "gp", session id and
   * site; callers then put func and action, and HashMap.put replaces any key that is written
   * again.
   */
  private static Map<String, String> buildBaseParams() {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("devid", AppSettings.getInstance().getDeviceId());
    params.put("pdavers", DeviceInfo.getVersionName(BaseApplication.getInstance()));
    params.put("sys", "gp");
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("o_id", AppSettings.getInstance().getSite());
    return params;
  }

  /**
   * Wraps the scan JSON from buildScanUploadParams; the caller must execute the Call.
   */
  public static Call<UploadResponse> uploadScan(String jsonData) {
    return getMainService().uploadFile(buildScanUploadParams(jsonData));
  }

  /**
   * Writes sid, style and o_id into the caller's own map, replacing any values it already held for
   * those keys.
   */
  public static Call<BaseResponse> postData(HashMap<String, String> params) {
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("style", "json");
    params.put("o_id", AppSettings.getInstance().getSite());
    return getMainService().submitForm(params);
  }

  /**
   * Sends the template id under action del and returns the bare Observable.
   */
  public static Observable<BaseResponse> deleteSignerTemplate(String id) {
    Map<String, String> params = buildBaseParams();
    params.put("func", "user.gp.signer_template");
    params.put("action", "del");
    params.put("id", id);
    return getMainService().fetchBaseData(params);
  }

  /**
   * 构建okhttp日志拦截器
   */
  public static HttpLoggingInterceptor createLoggingInterceptor() {
    // Logger for the OkHttp body-level logging; the level set below decides whether this callback
    // runs at all.
    HttpLoggingInterceptor interceptor =
            new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

              @Override
              public void log(String message) {
                // Only in debug mode, lines that look like a URL or JSON (they contain "http", "{"
                // or "}") go to the debug log; all other lines, such as plain headers, go to the
                // info log under the "http" tag.
                if (Logs.isDebug() &&
                        (message.contains("http") || message.contains("{") || message.contains("}"))) {
                  // Long lines are cut to their first 1100 characters: a 1500-character JSON body
                  // logs as characters 0 to 1099 only.
                  if (message.length() > 1100) {
                    Logs.debug(message.substring(0, 1100));
                  } else {
                    Logs.debug(message);
                  }
                } else {
                  Logger.infoTagged("http", message);
                }
              }
            });
    // Requests carry passwords and session ids, so bodies are only logged in debug mode
    interceptor.setLevel(Logs.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    // Application code gets a new interceptor each time, so the debug check is made when each
    // client is built, not once for the whole app.
    return interceptor;
  }

  /**
   * Call twin of initData, built from the same buildInitParams map.
   */
  public static Call<InitResponse> initCall() {
    return getMainService().initCall(buildInitParams());
  }

  /**
   * Unwraps the marking response into its row list and converts a server-reported failure into an
   * error on the stream.
   */
  public static Observable<List<ExpComDeviceInfo>> getMarking(String expcomCode, String siteNumber, String accountType) {
    Map<String, String> params = buildBaseParams();
    params.put("func", "mail.data_push");
    params.put("expcom_code", expcomCode);
    params.put("site_number", siteNumber);
    params.put("action", "get_marking");
    params.put("account_type", accountType);
    // The raw service Observable; nothing is sent until the flatMap chain below is subscribed.
    Observable<GetMarkingResponse> marking = getMainService().getMarking(params);
    return marking.flatMap(new Func1<GetMarkingResponse, Observable<List<ExpComDeviceInfo>>>() {
      @Override
      public Observable<List<ExpComDeviceInfo>> call(GetMarkingResponse response) {
        // ResponseChecker decides whether the response counts as a success; any exception it
        // throws is printed and passed on.
        try {
          ResponseChecker.checkResponse(response);
        } catch (Exception e) {
          e.printStackTrace();
          // The exception is rethrown as a RuntimeException holding only its message, so RxJava
          // sends that to the subscriber's onError and the original exception type is lost.
          throw new RuntimeException(e.getMessage());
        }
        // Only reached when the check passed; emits the row list as the single item and then
        // completes.
        return Observable.just(response.getRow());
      }
    }).compose(ApiClient.<List<ExpComDeviceInfo>>identityTransformer())
            .compose(ApiClient.<List<ExpComDeviceInfo>>ioMainTransformer());
  }

  /**
   * Observable twin of syncData with no scheduler transformer.
   */
  public static Observable<SyncResponse> syncDataRx() {
    return getMainService().syncData(buildSyncParams());
  }

  /**
   * Delegates to recharge with order_type "balance".
   */
  public static Observable<RechargeResponse> rechargeBalance(String moneyType, String payType) {
    return recharge(moneyType, payType, "balance");
  }

  /**
   * Observable twin of abnormalList with no scheduler transformer.
   */
  public static Observable<AbnormalListResponse> abnormalListRx() {
    return getMainService().getAbnormalList(buildAbnormalListParams());
  }

  /**
   * Starts from buildBaseParams and then writes style, o_id and sid again with the same values;
   * the map's later put of an existing key simply replaces it.
   */
  public static Observable<DirectCheckResponse> directCheck(String expcom, String dispatchCode, String mailno, String dispatchSalesmanCode, String receivingSalesmanCode) {
    Map<String, String> params = buildBaseParams();
    params.put("func", "mail.gp_direct_check");
    params.put("style", "json");
    params.put("o_id", AppSettings.getInstance().getSite());
    params.put("expcom", expcom);
    params.put("dispatch_type", dispatchCode);
    params.put("mailno", mailno);
    // pda_v is a fixed "2.0", and the two salesman codes go into give_user_id and dispatch_user_id
    // in that order.
    params.put("pda_v", "2.0");
    params.put("give_user_id", dispatchSalesmanCode);
    params.put("dispatch_user_id", receivingSalesmanCode);
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("user_id", AppSettings.getInstance().getUserId());
    return getMainService().submitDirectCheck(params)
            .compose(ApiClient.<DirectCheckResponse>identityTransformer())
            .compose(ApiClient.<DirectCheckResponse>ioMainTransformer());
  }

  /**
   * Private helper; in this class it is called only from directInfoToStation.
   */
  private static Observable<DirectInfoResponse> directInfo(String dispatchType, String expcom) {
    Map<String, String> params = buildBaseParams();
    params.put("func", "mail.gp_direct_info");
    params.put("style", "json");
    params.put("pdavers", DeviceInfo.getVersionName(BaseApplication.getInstance()));
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("o_id", AppSettings.getInstance().getSite());
    params.put("user_id", AppSettings.getInstance().getUserId());
    params.put("expcom", expcom);
    params.put("dispatch_type", dispatchType);
    return getMainService().submitDirectInfo(params)
            .compose(ApiClient.<DirectInfoResponse>identityTransformer())
            .compose(ApiClient.<DirectInfoResponse>ioMainTransformer());
  }

  /**
   * Fixes dispatch_type to "direct_to_station" for directInfo.
   */
  public static Observable<DirectInfoResponse> directInfoToStation(String expcom) {
    return directInfo("direct_to_station", expcom);
  }

  /**
   * Same fields as getSalesmanList and getSalesman, with the action get_push choosing the
   * response.
   */
  public static Call<GetBindExpComSiteResponse> getBindExpComSite() {
    Map<String, String> params = new HashMap<>();
    params.put("func", "mail.data_push");
    params.put("style", "json");
    params.put("action", "get_push");
    params.put("pdavers", DeviceInfo.getVersionName(BaseApplication.getInstance()));
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("o_id", AppSettings.getInstance().getSite());
    params.put("user_id", AppSettings.getInstance().getUserId());
    return getMainService().getBindExpComSite(params);
  }

  /**
   * Sends one scan log entry as a Call; the scan time is converted before sending.
   */
  public static Call<BaseResponse> recordScanLog(String mailno, String goodsId, String scanTime, String scanUser) {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("goods_id", goodsId);
    params.put("mailno", mailno);
    // The time string is parsed to a Date and its milliseconds are divided by 1000, giving whole
    // seconds since the epoch, so 90061500 ms is sent as "90061".
    params.put("scan_time", (DateUtils.parseDateTime(scanTime).getTime() / 1000) + "");
    params.put("scan_user", scanUser);
    params.put("func", "update.scan_log");
    params.put("action", "recordLog");
    return getMainService().fetchBaseCall(params);
  }

  /**
   * Copies the interceptor record into the request; goods_id is the only field left out when it is
   * blank.
   */
  public static Call<BaseResponse> scanBreak(InterceptorBackServiceBean bean) {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("sid", AppSettings.getInstance().getSid());
    // When goods_id is blank the key is left out rather than sent empty.
    if (StringUtils.isNotBlank(bean.getGoods_id())) {
      params.put("goods_id", bean.getGoods_id());
    }
    params.put("o_id", AppSettings.getInstance().getSite());
    params.put("mailno", bean.getMailno());
    params.put("scan_time", bean.getScan_time());
    params.put("scan_user", bean.getScan_user());
    params.put("func", "update.scan_break");
    params.put("action", "index");
    params.put("expcom", bean.getExpCom());
    // Concatenating with an empty string turns the status into its text form, so a status of 2 is
    // sent as "2".
    params.put("intercept_status", bean.getInterceptStatus() + "");
    params.put("scan_type", bean.getScanType());
    return getMainService().fetchBaseCall(params);
  }

  /**
   * The metadata map goes as form fields and the image file paths are passed separately to the
   * service method.
   */
  public static Call<UploadPicturesResponse> uploadPictures(String mailno, String expcom, String operation, List<String> imgFilePaths, String addTime) {
    return getMainService().uploadPictures(buildUploadPicParams(mailno, expcom, operation, addTime), imgFilePaths);
  }

  /**
   * Builds its map without buildBaseParams but repeats the same base fields, and sends the version
   * under both pdavers and pdaver.
   */
  private static Map<String, String> buildUploadPicParams(String mailno, String expcom, String operation, String addTime) {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("devid", AppSettings.getInstance().getDeviceId());
    params.put("pdavers", DeviceInfo.getVersionName(BaseApplication.getInstance()));
    // Both version keys hold the same value read from the installed package.
    params.put("pdaver", DeviceInfo.getVersionName(BaseApplication.getInstance()));
    params.put("sys", "gp");
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("o_id", AppSettings.getInstance().getSite());
    params.put("func", "mail.img_upload_push");
    params.put("branch_type", "2");
    params.put("operation", operation);
    params.put("mailno", mailno);
    params.put("expcom", expcom);
    params.put("time_scan", addTime);
    return params;
  }


  /**
   * Call twin of abnormalListRx, built from the same buildAbnormalListParams map.
   */
  public static Call<AbnormalListResponse> abnormalList() {
    return getMainService().getAbnormalListCall(buildAbnormalListParams());
  }

  /**
   * The scan batch goes as a single JSON string under data, with scan_from fixed to "pda".
   */
  private static Map<String, String> buildScanUploadParams(String jsonData) {
    Map<String, String> params = buildBaseParams();
    params.put("func", "upload.gpscan");
    params.put("data", jsonData);
    params.put("scan_from", "pda");
    return params;
  }

  /**
   * Base parameters plus the expcom, site and device codes, parsed into ZtoPDACheckKeyResp.
   */
  public static Call<ZtoPDACheckKeyResp> gpInPassCheckKey(String expcomCode, String siteNumber, String deviceCode) {
    Map<String, String> params = buildBaseParams();
    params.put("expcom_code", expcomCode);
    params.put("site_number", siteNumber);
    params.put("device_code", deviceCode);
    params.put("func", "mail.gp_in_pass_check_key");
    return getMainService().checkZtoKey(params);
  }

  /**
   * Same shape as buildPulseParams but with func user.goods and the given start and end times,
   * sent through the pulse interface's legacy method.
   */
  public static Call<UserPulseResponse> userGoods(long cStartTime, long cEndTime) {

    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("func", "user.goods");
    // Location values come from LocationTracker when the request is built and are turned into text
    // by string concatenation.
    params.put("longitude", LocationTracker.getInstance().getLongitude() + "");
    params.put("latitude", LocationTracker.getInstance().getLatitude() + "");
    params.put("sys", "gp");
    params.put("o_id", AppSettings.getInstance().getSite());
    params.put("c_time", String.valueOf(cStartTime));
    params.put("end_time", String.valueOf(cEndTime));
    return getPulseService().getUserPulseLegacy(params);
  }

  /**
   * Public so other classes can reuse the pulse fields; reads the current location each time it is
   * called.
   */
  public static Map<String, String> buildPulseParams() {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("func", "user.pulse");
    params.put("longitude", LocationTracker.getInstance().getLongitude() + "");
    params.put("latitude", LocationTracker.getInstance().getLatitude() + "");
    params.put("sys", "gp");
    params.put("o_id", AppSettings.getInstance().getSite());
    return params;
  }

  /**
   * Used by inCheck; type sets the check kind and the action is fixed to gp_in_check.
   */
  private static Map<String, String> buildInCheckParams(String type, String mailno) {
    Map<String, String> params = new HashMap<>();
    params.put("style", "json");
    params.put("sid", AppSettings.getInstance().getSid());
    params.put("type", type);
    params.put("mailno", mailno);
    params.put("func", "mail.data_push");
    params.put("action", "gp_in_check");
    params.put("user_id", AppSettings.getInstance().getUserId());
    params.put("o_id", AppSettings.getInstance().getSite());
    return params;
  }
}
