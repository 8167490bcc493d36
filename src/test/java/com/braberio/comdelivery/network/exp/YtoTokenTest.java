/*
 * Checks that the user repository for the "YTOXZ" account type keeps its stored token pair in step
 * with the server object. Before each test, loginWithSms binds a user through an SMS login, so
 * every test starts with a stored access token, refresh token and token. user() reads that row
 * again from the DAO on each call, so the asserts see what the repository wrote rather than a bean
 * read earlier.
 */
package com.braberio.comdelivery.network.exp;

import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.exp.yto.xz.YtoXzUserRepository;

import org.junit.Before;
import org.junit.Test;

import stub.carriers.YtoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class YtoTokenTest extends CarrierTest {

    private YtoServer yto;
    private UserBindingModel binding;
    /**
     * The field is final and set at construction, and JUnit builds a new instance for each test,
     * so no repository state carries over between tests.
     */
    private final YtoXzUserRepository repository = new YtoXzUserRepository();

    @Before
    public void loginWithSms() throws Exception {
        yto = carrier("yto", new YtoServer());
        binding = loginYtoXz(yto, repository);
    }

    private ExpComUserBean user() {
        return ExpComUserDao.getInstance().findUser("yto", "YTOXZ", YtoServer.MOBILE);
    }

    @Test
    public void aRefreshKeepsTheNewPairAndTheOldRefreshTokenStopsWorking() throws Exception {
        // Read before the refresh, because after it user() returns the row the refresh rewrote.
        String oldRefresh = user().getRefreshToken();

        repository.refreshToken(oldRefresh);

        assertNotEquals(oldRefresh, user().getRefreshToken());
        assertEquals(yto.getLastToken(YtoServer.USER, YtoServer.REFRESH), user().getRefreshToken());
        assertEquals(yto.getLastToken(YtoServer.USER, YtoServer.ACCESS), user().getAccessToken());
        // The server's token map no longer holds the old refresh token, so the old token cannot be
        // used a second time.
        assertFalse(yto.getTokens().containsKey(oldRefresh));
    }

    @Test
    public void aReLoginRefreshesAnExpiredAccessTokenAndAsksForSmsWhenRefreshIsRefused() {
        String oldPdaToken = user().getToken();
        // Only the access token is expired here. The refresh token still works, so reLogin can
        // renew the session without an SMS code.
        yto.expireToken(user().getAccessToken());

        assertTrue(repository.reLogin(binding).isSuccess());
        assertNotEquals(oldPdaToken, user().getToken());

        // With both tokens expired the refresh is refused, and reLogin reports that a verification
        // is needed instead of success.
        yto.expireToken(user().getAccessToken());
        yto.expireToken(user().getRefreshToken());
        assertTrue(repository.reLogin(binding).isNeedVerify());
    }
}
