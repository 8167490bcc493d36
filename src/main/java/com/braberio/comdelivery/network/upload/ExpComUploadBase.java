/*
 * Shared base for per-express-company upload classes. A subclass supplies its company code, and
 * the base uses it to redirect URLs to a configured host. The base also runs Retrofit calls and
 * turns failed replies into a NetworkException with a readable message. It builds and posts the
 * login-binding parameters, marks a stored company account as failed, and finds image files and
 * Base64-encodes them. execute and uploadExpComLoginInfo throw on failure, while getErrorMessage
 * maps any throwable to user-facing Chinese text. Both image helpers can block the calling thread
 * for two seconds.
 */
package com.braberio.comdelivery.network.upload;

import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.exp.ExpComResult;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.library.error.NetworkException;
import com.braberio.library.log.Logs;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.IoUtil;
import com.braberio.library.util.Base64Utils;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import okhttp3.HttpUrl;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 快递公司上传数据的基类
 */
abstract public class ExpComUploadBase {


    public static final String USE_MOSES_UPLOAD = "使用摩西来上传数据";
    public static final String USER_NOT_BINDING = "用户未绑定";
    public final String BEST_APP_NAME = "palm";

    protected final Gson gson = new Gson();
    final public int LIMIT_MAX = 1;//多少条开始上传
    /**
     * 获取快递公司编码
     *
     * @return 快递公司编码
     */
    abstract public String getExpComCode();

    /**
     * 快递公司的地址: AppSettings 为本公司设了替换地址时, url 的协议、主机和端口换成它的, 路径不变
     */
    protected String expComUrl(String url) {
        // The override is looked up by the subclass's company code, so getExpComCode must already
        // return its value when this runs.
        String host = AppSettings.getInstance().getExpComHost(getExpComCode());
        // A blank or unparseable override gives null, and then the input url comes back untouched.
        // The same happens when url itself does not parse.
        HttpUrl to = StringUtils.isBlank(host) ? null : HttpUrl.parse(host);
        HttpUrl from = HttpUrl.parse(url);
        if (to == null || from == null) {
            return url;
        }
        // The port is always taken from the override, because HttpUrl fills in 80 or 443 from the
        // scheme. For example, an http url on host A with path /api/x, under an https override on
        // host B with no port, becomes https on B, port 443, path /api/x. The query is kept as
        // well.
        return from.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    /**
     * 获取错误信息
     *
     * @param throwable 出错对象
     * @return 错误信息  一般 是给用户看的
     */
    public static String getErrorMessage(Throwable throwable) {
        // Logs every throwable before mapping it, including those that end with the generic
        // message.
        Logger.logThrowable("error", throwable);

        String error;
        String msg = "请求失败";
        // A NetworkException, or an exception whose direct cause is one, gives its own message
        // text. When the throwable is a RuntimeException, the cause's message is used instead of
        // its own.
        if (throwable instanceof NetworkException || throwable.getCause() instanceof NetworkException) {
            if (throwable instanceof RuntimeException)
                throwable = throwable.getCause();
            error = throwable.getMessage();
        } else if (throwable instanceof SocketTimeoutException) {
            error = "连接超时";
        } else if (throwable instanceof UnknownHostException) {
            error = "域名解析失败,无网络或地址错误";
        } else if (throwable instanceof HttpException) {
            error = "HTTP失败";
        } else if (throwable instanceof IOException) {
            error = "IO失败";
        } else {
            error = msg;
        }
        // A NetworkException with no message falls back to 请求失败 here.
        if (error == null)
            error = msg;

        return error;
    }

    /**
     * 错误信息字段
     *
     * @return 返回 msg 或 retMsg 不同的公司返回错误信息的字段不一样
     */
    protected String errorField() {
        // Subclasses whose JSON error body names its message field differently override this.
        // execute reads it twice for each failed response.
        return "msg";
    }

    /**
     * 解析XML错误信息，取 Message 节点的内容
     */
    private String parseErrorXml(String xml) throws Exception {
        // Returns the text of the last Message element in the document, or "" when there is none.
        // Parse errors are printed and then rethrown to the caller.
        String msg = "";
        ByteArrayInputStream inStream = null;
        try {
            inStream = new ByteArrayInputStream(xml.getBytes());
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(inStream, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("Message")) {
                            // nextText moves the parser to the element's end tag, so the next()
                            // below continues after the element.
                            msg = parser.nextText();
                        }
                        break;
                }
                eventType = parser.next();
            }
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            IoUtil.close(inStream);
        }
        return msg;
    }

    /**
     * 执行上传并获取返回结果
     *
     * @param call 呼叫对象
     * @param <T>  返回类型
     * @return 结果对象
     * @throws Exception 异常
     */
    protected <T> T execute(Call<T> call) throws Exception {
        // Runs the call synchronously on the current thread. A 2xx response returns its body,
        // which may itself be null.
        Response<T> response = call.execute();
        if (response.isSuccessful())
            return response.body();

        // This message is kept when the error body is missing, unreadable or has no usable message
        // field.
        String error = "response is not successful";
        try {
            // Any failure while reading or parsing the body, including a missing errorBody, is
            // caught below. The method still throws a NetworkException, carrying whatever message
            // was set up to that point.
            String responseBody = response.errorBody().string();
            Logs.debug("responseBody=" + responseBody);
            // A body containing an <Error> tag is read as XML and its Message text is used; XML
            // without a Message element leaves the message empty. Any other body is parsed as a
            // JSON object, and the errorField value is used when present and not null.
            if (responseBody.contains("<Error>")) {
                error = parseErrorXml(responseBody);
            } else {
                JSONObject jsonObject = new JSONObject(responseBody);
                if (!jsonObject.isNull(errorField()))
                    error = jsonObject.getString(errorField());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Every non-successful response ends here, so callers see a single exception type whatever
        // the error format was.
        throw new NetworkException(error);
    }

    /**
     * 获取通用请求参数
     *
     * @param bindingModel 绑定信息
     * @param token        token
     * @param appName      app 个性化名称
     * @param home         是否首页进入(登录界面 或主界面)
     */
    protected HashMap<String, String> getBaseExpComLoginRequest(UserBindingModel bindingModel, String token, String appName, boolean home) {
        // Copies the binding into a flat string map. Any value the model leaves null goes into the
        // map as a null value.
        HashMap<String, String> params = new HashMap<>();
        params.put("site_number", bindingModel.getSite_number());
        params.put("expcom_code", bindingModel.getExpcom_code());
        params.put("salesman_name", bindingModel.getSalesman_name());
        params.put("salesman_mobile", bindingModel.getSalesman_mobile());
        params.put("salesman_code", bindingModel.getSalesman_code());

        // account repeats salesman_mobile, so the mobile number is sent under both keys.
        params.put("account", bindingModel.getSalesman_mobile());
        params.put("pwd_code", bindingModel.getPwd_code());
        params.put("device_code", bindingModel.getDevice_code());
        params.put("token", token);
        params.put("user_id", AppSettings.getInstance().getUserId());
        params.put("app_name", appName);
        // A blank sales_id is sent as "0" rather than left out.
        if (StringUtils.isNotBlank(bindingModel.getSales_id()))
            params.put("sales_id", bindingModel.getSales_id());
        else
            params.put("sales_id", "0");
        params.put("account_type", bindingModel.getAccount_type());
        params.put("dispatch_code", bindingModel.getDispatch_code());
        // is_login is the inverse of home: true sends "0" and false sends "1".
        params.put("is_login", home ? "0" : "1");
        params.put("binding", bindingModel.getBinding());
        params.put("remark", bindingModel.getRemark());
        params.put("brand", bindingModel.getBrand());
        return params;
    }

    /**
     * 上传快递公司登录信息
     *
     * @param params 参数
     * @return 成功结果
     * @throws Exception 异常
     */
    protected ExpComResult uploadExpComLoginInfo(HashMap<String, String> params) throws Exception {
        ExpComResult result = null;
        try {
            // func is written into the caller's own map, and subclasses choose the endpoint by
            // overriding getFunc.
            params.put("func",getFunc());
            // Posts synchronously through ApiClient and looks only at the parsed body; the HTTP
            // status is not checked here.
            BaseResponse response = (BaseResponse) ApiClient.postData(params).execute().body();
            // Success requires result to equal the string "true" exactly. A missing body or any
            // other value throws, for example 绑定失败:null when the body is missing.
            if (response != null && "true".equals(response.getResult())) {
                result = new ExpComResult(getExpComCode(), true);
            } else {
                throw new NetworkException("绑定失败:" + (response == null ? null : response.getRemark()));
            }
        } catch (Exception e) {
            // Errors are printed and rethrown unchanged, so a returned result always reports
            // success.
            e.printStackTrace();
            throw e;
        }

        return result;
    }

    /**
     * The default login endpoint; override it where a company binds through a different one.
     */
    protected String getFunc() {
        return "mail.gp_login_token";
    }

    /**
     * 修改用户登录状态为登录失败
     *
     * @param expcom_code  快递公司编码
     * @param account_type 账号类型
     * @param user_id      登录用户ID
     */
    protected void loginErrorUpdateBean(String expcom_code, String account_type, String user_id) {
        // The account is found by company code, account type and user id. When no account is
        // stored, nothing is written.
        ExpComUserBean expComUserBean = ExpComUserDao.getInstance().findUser(expcom_code, account_type, user_id);
        if (expComUserBean != null) {
            expComUserBean.setLoginStatus(0);
            ExpComUserDao.getInstance().update(expComUserBean);
        }
    }

    /**
     * 获取当前用户
     *
     * @param bindingModel 绑定结果模型
     * @return 快递公司用户 有可能为null
     */
    protected ExpComUserBean getCurrentUserInfo(UserBindingModel bindingModel) {
        // Uses salesman_mobile as the user key in the lookup, the same value that
        // getBaseExpComLoginRequest sends as account.
        return ExpComUserDao.getInstance().findUser(bindingModel.getExpcom_code(),
                bindingModel.getAccount_type(), bindingModel.getSalesman_mobile());
    }

    /**
     * 获取图片的Base64字符串
     *
     * @param imageFilePath 图片地址可能多个图片地址
     * @return Base64 字符串，找不到图片时为空串
     */
    protected String getImageString(String imageFilePath) {
        // For a ";"-separated list, the first path that exists wins, with no waiting; for example,
        // "a;b" where only b exists encodes b. A single missing path gets one two-second wait for
        // the file to appear, followed by one more check.
        String imgPaths = "";
        if (!StringUtils.isBlank(imageFilePath)) {
            //多个图片地址时逐个查找，取第一个存在的图片
            if (imageFilePath.contains(";")) {
                for (String path : imageFilePath.split(";")) {
                    if (FileUtil.exists(path)) {
                        imgPaths = path;
                        break;
                    }
                }
            } else {
                if (!FileUtil.exists(imageFilePath)) {
                    try {
                        Logger.info("延迟");
                        Thread.sleep(2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!FileUtil.exists(imageFilePath)) {
                    imageFilePath = "";
                } else {
                    imgPaths = imageFilePath;
                }
            }


        }
        String imgStr = "";
        // Only an existing path is encoded. An IOException while reading is printed and gives "",
        // the same result as a missing image, so callers cannot tell the two apart.
        if (StringUtils.isNotEmpty(imgPaths))
            try {
                imgStr = Base64Utils.filePathToBase64(imgPaths);
            } catch (IOException e) {
                imgStr = "";
                e.printStackTrace();
            }
        return imgStr;
    }

    /**
     * 获取图片文件
     *
     * @param imageFilePath 图片地址可能多个图片地址
     * @return 图片文件，找不到时为null
     */
    public File getImageFile(String imageFilePath) {
        // Uses the same path selection as getImageString, including the two-second wait for a
        // single missing path, but returns a File instead of encoded text.
        String imgPaths = "";
        if (!StringUtils.isBlank(imageFilePath)) {
            //多个图片地址时逐个查找，取第一个存在的图片
            if (imageFilePath.contains(";")) {
                for (String path : imageFilePath.split(";")) {
                    if (FileUtil.exists(path)) {
                        imgPaths = path;
                        break;
                    }
                }
            } else {
                if (!FileUtil.exists(imageFilePath)) {
                    try {
                        Logger.info("延迟");
                        Thread.sleep(2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!FileUtil.exists(imageFilePath)) {
                    imageFilePath = "";
                } else {
                    imgPaths = imageFilePath;
                }
            }

        }
        // A blank input, a list with no existing path, or a single path still missing after the
        // wait all give null.
        if (StringUtils.isNotEmpty(imgPaths))
            return new File(imgPaths);
        return null;
    }
}
