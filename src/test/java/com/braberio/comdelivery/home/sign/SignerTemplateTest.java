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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class SignerTemplateTest extends HomeTestBase {

    private SignerTemplateActivity screen;
    private RecyclerView list;

    private List<String> onServer() {
        List<String> names = new ArrayList<>();
        for (JsonObject row : server.records("signer_templates")) {
            if ("GP001".equals(text(row, "branch"))) names.add(text(row, "signer_desc"));
        }
        return names;
    }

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

    /** The template dialog shown under a tag, filled and confirmed. */
    private void fillDialog(String tag, String text) {
        idle();
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        ((StdEditText) dialog.findViewById(R.id.et_signer)).setText(text);
        click(dialog.findViewById(R.id.tv_confirm));
    }

    @Test
    public void templatesAreAddedEditedAndDeletedOnTheBackendAndTheListFollows() throws Exception {
        SignScanActivity sign = open(4, SignScanActivity.class).get();
        click(sign.findViewById(R.id.tv_signer_template));
        screen = launch(SignerTemplateActivity.class, started(sign, SignerTemplateActivity.class)).get();
        list = screen.findViewById(R.id.recycler_view);
        listed(2);

        click(screen.findViewById(R.id.btn_add));
        fillDialog("add", "前台代收");
        listed(3); // the list is downloaded again
        assertEquals("前台代收", ((TextView) row(list, 2).findViewById(R.id.tv_name)).getText().toString());

        click(row(list, 2).findViewById(R.id.edit));
        fillDialog("modify", "前台签收");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the list is downloaded again after the backend took the edit
                return onServer().contains("前台签收")
                        && "前台签收".equals(((TextView) row(list, 2).findViewById(R.id.tv_name)).getText().toString());
            }
        });

        click(row(list, 0).findViewById(R.id.delete));
        confirm(screen, "delete");
        listed(2);
        assertEquals("[门卫代收, 前台签收]", onServer().toString());
        assertEquals("[门卫代收, 前台签收]", stored().toString());
    }
}
