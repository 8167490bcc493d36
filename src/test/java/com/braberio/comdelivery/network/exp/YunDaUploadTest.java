/*
 * Sends store-in scans through the carrier's upload repository and checks the request the server
 * object received. bindYbx binds a "YBX" account and builds the UploadTarget from that binding and
 * a site. upload() then sends one scan per call, building a new repository with a new BizDao each
 * time. The first test checks how the request is signed, its endpoint and its payload fields. The
 * second checks that an expired token leads to a new login and a resend, counted through the
 * uploads and the backend's login records.
 */
package com.braberio.comdelivery.network.exp;

import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.exp.yunda.YunDaUploadRepository;
import com.braberio.comdelivery.network.upload.UploadResult;
import com.braberio.comdelivery.network.upload.UploadTarget;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import stub.carriers.CarrierServer;
import stub.carriers.YundaServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class YunDaUploadTest extends CarrierTest {

    private YundaServer yunda;
    private UploadTarget target;

    @Before
    public void bindYbx() throws Exception {
        yunda = carrier("yunda", new YundaServer());
        // The account stored here is the row that user() later finds by the same carrier code,
        // type and mobile number.
        UserBindingModel binding = bind("yunda", "YBX", YundaServer.USER, YundaServer.MOBILE, YundaServer.PASSWORD, YundaServer.SITE, "dev-1");
        target = new UploadTarget("yunda", binding, site("yunda", YundaServer.SITE, "1", "1"));
    }

    private UploadResult upload(String mailno) {
        // A new repository is made for each call, so between the two uploads of the second test
        // only the stored user row carries state.
        return new YunDaUploadRepository(new BizDao())
                .uploadYunDaData(BizEnum.Gp_StoreIn, scan(BizEnum.Gp_StoreIn, "yunda", mailno), target);
    }

    private ExpComUserBean user() {
        return ExpComUserDao.getInstance().findUser("yunda", "YBX", YundaServer.MOBILE);
    }

    @Test
    public void aScanReachesTheGatewaySignedAndEncryptedWithTheAgreedSessionKey() {
        UploadResult result = upload("3100000000002");

        assertTrue(result.getMessage(), result.isSuccess());
        // the gateway checked the sign and decrypted the payload with the key agreed at login
        assertEquals(yunda.getSessionKey(user().getToken()), user().getYbxDesded());
        // get(0) works because this test makes exactly one upload.
        CarrierServer.Upload upload = yunda.getUploads().get(0);
        assertEquals("ybxUpload.upload.batchUploadScan", upload.endpoint);
        JsonObject payload = JsonParser.parseString(upload.payload).getAsJsonObject();
        assertEquals(YundaServer.SITE, payload.get("companyNo").getAsString());
        assertEquals(YundaServer.USER, payload.get("userNo").getAsString());
        // The scans sit under "datas". The one scan sent is its first entry, carrying the waybill
        // as scanData and the business type's scan type code.
        JsonObject scan = payload.getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals("3100000000002", scan.get("scanData").getAsString());
        assertEquals(BizEnum.Gp_StoreIn.getScanType(), scan.get("scanType").getAsString());
    }

    @Test
    public void anExpiredTokenIsRenewedByALoginAndTheScanSentAgain() {
        assertTrue(upload("3100000000003").isSuccess());
        String oldToken = user().getToken();
        // The token is expired after a successful upload, so the next call meets a refused token
        // rather than an account that was never logged in.
        yunda.expireToken(oldToken);

        UploadResult result = upload("3100000000004");

        assertTrue(result.getMessage(), result.isSuccess());
        assertNotEquals(oldToken, user().getToken());
        // Both waybills arrive: the first from the earlier call, the second from the resend after
        // the new login.
        assertEquals(2, yunda.getUploadedWaybills().size());
        // The count of two is the login made by the binding plus the one the expired token forced.
        assertEquals(2, server.records("carrier_logins").size());
    }
}
