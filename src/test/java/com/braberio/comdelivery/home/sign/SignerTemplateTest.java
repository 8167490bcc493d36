/*
 * Exercises the signer template list opened from the sign-for screen. Templates are added, edited
 * and deleted through dialog fragments found by tag. Each change is checked against the test
 * server's signer_templates records for branch GP001, the local template table and the rows the
 * list shows. The list reloads from the backend after each change, so every step waits on the
 * adapter count or on row text rather than asserting at once.
 */
package com.braberio.comdelivery.home.sign;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.SignerTemplateDbManager;
import com.braberio.comdelivery.data.db.res.SignerTemplateBean;
import com.braberio.comdelivery.home.HomeTestBase;
import com.braberio.library.widget.view.StdEditText;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SignerTemplateTest extends HomeTestBase {

    private SignerTemplateActivity screen;
    private RecyclerView list;

    /**
     * Template names the server holds for branch GP001 only, in the server's record order, so the
     * final assertion also checks order.
     */
    private List<String> onServer() {
        List<String> names = new ArrayList<>();
        for (JsonObject row : server.records("signer_templates")) {
            if ("GP001".equals(text(row, "branch"))) names.add(text(row, "signer_desc"));
        }
        return names;
    }

    /**
     * Names from the local template table in query order, compared with the server's list at the
     * end.
     */
    private List<String> stored() {
        List<String> names = new ArrayList<>();
        for (SignerTemplateBean bean : SignerTemplateDbManager.getInstance().queryAll()) names.add(bean.getSigner_desc());
        return names;
    }

    private void listed(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    /** The template dialog shown under a tag, filled; it is then confirmed. */
    private View fillDialog(String tag, String text) {
        // Running queued main-looper work first lets the dialog fragment attach; otherwise
        // findFragmentByTag could return null.
        idle();
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        ((StdEditText) dialog.findViewById(R.id.et_signer)).setText(text);
        // The confirm button is returned, not clicked, so a caller can act between filling and
        // confirming, as the screen-off test does.
        return dialog.findViewById(R.id.tv_confirm);
    }

    /** The template list, opened from the sign-for screen with the branch's two templates. */
    private ActivityController<SignerTemplateActivity> openTemplates() throws Exception {
        SignScanActivity sign = open(4, SignScanActivity.class).get();
        click(sign.findViewById(R.id.tv_signer_template));
        ActivityController<SignerTemplateActivity> templates = launch(SignerTemplateActivity.class, started(sign, SignerTemplateActivity.class));
        screen = templates.get();
        list = screen.findViewById(R.id.recycler_view);
        // Two templates exist on the backend for the branch before any change.
        listed(2);
        return templates;
    }

    @Test
    public void templatesAreAddedEditedAndDeletedOnTheBackendAndTheListFollows() throws Exception {
        openTemplates();

        click(screen.findViewById(R.id.btn_add));
        click(fillDialog("add", "前台代收"));
        listed(3); // the list is downloaded again
        assertEquals("前台代收", ((TextView) row(list, 2).findViewById(R.id.tv_name)).getText().toString());

        // Row 2 is the template just added, so the edit targets it.
        click(row(list, 2).findViewById(R.id.edit));
        click(fillDialog("modify", "前台签收"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the list is downloaded again after the backend took the edit
                return onServer().contains("前台签收")
                        && "前台签收".equals(((TextView) row(list, 2).findViewById(R.id.tv_name)).getText().toString());
            }
        });

        // Deleting row 0 leaves the original second template and the edited one, in that order,
        // both on the server and on the device.
        click(row(list, 0).findViewById(R.id.delete));
        confirm(screen, "delete");
        listed(2);
        assertEquals("[门卫代收, 前台签收]", onServer().toString());
        assertEquals("[门卫代收, 前台签收]", stored().toString());
    }

    @Test
    public void aTemplateAddedWhileTheScreenIsOffEndsAsAdded() throws Exception {
        ActivityController<SignerTemplateActivity> templates = openTemplates();
        click(screen.findViewById(R.id.btn_add));
        View confirm = fillDialog("add", "前台代收");
        cover(templates); // the screen goes off before the backend answers
        click(confirm);
        // The list still reaches three rows while the screen is covered, so the add completes.
        listed(3);
        // The toast is shown and the dialog dismissed even though the answer arrived while the
        // screen was off; idle runs any work still queued.
        idle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("add"));
    }
}
