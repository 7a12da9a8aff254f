/*
 * Tests the thread-bound context. A context parameter and a user session set on a thread read back
 * as the same objects, and the session is also seen from a child thread. A SportContextParam
 * reports itself fresh until mobileTheme, the last of the six settings here, is set.
 */
package so.wwb.sportbox.context;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import so.wwb.sportbox.model.manager.game.po.VGameQuotaSetting;
import so.wwb.sportbox.model.manager.game.vo.GameOpenRender;

public class SportCommonContextTest {

    @Test
    public void contextAndSessionBelongToTheThreadAndItsChildren() throws InterruptedException {
        SportContextParam param = new SportContextParam();
        SportCommonContext.set(param);
        UserSession<String> session = new UserSession<String>();
        SportCommonContext.setSession(session);
        assertSame(param, SportCommonContext.get());
        assertSame(session, SportCommonContext.getSession());

        AtomicReference<UserSession<Object>> inherited = new AtomicReference<UserSession<Object>>();
        // The child starts after setSession, so finding the same object there shows the session is
        // inherited by child threads.
        Thread child = new Thread(() -> inherited.set(SportCommonContext.getSession()));
        child.start();
        child.join();
        assertSame(session, inherited.get());
    }

    @Test
    public void isFreshWhileASettingIsMissing() {
        SportContextParam param = new SportContextParam();
        param.setDefaultOpenGroupId(1);
        param.setDefaultQuotaGroupId(2);
        param.setGameOpenMap(Collections.singletonMap("game", new GameOpenRender()));
        param.setGameQuotaMap(Collections.singletonMap("game", new VGameQuotaSetting()));
        param.setPcTheme("default");
        // Five settings are present but mobileTheme is still missing, so the parameter still
        // counts as fresh.
        assertTrue(param.isFresh());
        param.setMobileTheme("default");
        assertFalse(param.isFresh());
    }
}
