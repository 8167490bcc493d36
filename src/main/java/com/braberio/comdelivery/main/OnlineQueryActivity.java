/*
 * Looks up one waybill number and shows its tracking text. A number arrives from a scan callback,
 * from the "bundle_barcode" intent extra at creation, or from the input field, and each path goes
 * through query, which validates it, shows a loading dialog and calls ApiClient.queryMail. The
 * response's html field is Base64-decoded, "<br>" is turned into newlines, and the text goes into
 * tvContent. A failed check, an empty answer or a stream error all end in the same no-record
 * message, and every outcome clears and refocuses the input field.
 */
package com.braberio.comdelivery.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.base.ScanActivity;
import com.braberio.comdelivery.comom.widget.PrefixStripWatcher;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.network.response.QueryResponse;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.Base64Utils;
import com.braberio.library.util.StatusBarUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

import rx.functions.Action1;

public class OnlineQueryActivity extends ScanActivity {

    @Override
    protected void onBarcodeScanned(String barcode) {
        // Scans go straight to query, so the scanned number never passes through the input field.
        query(barcode);
    }

    @BindView(R.id.et_barcode)
    StdEditText etBarcode;
    @BindView(R.id.tv_barcode)
    TextView    tvBarcode;
    @BindView(R.id.tv_content)
    TextView    tvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_query_barcode);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(OnlineQueryActivity.this,R.color.header_bg_color);
        initTitle(getString(R.string.barcode_query));
        etBarcode.setContentAndFocus("");
        // The watcher is created for etBarcode and not kept, so whatever it does must be set up by
        // its own constructor.
        new PrefixStripWatcher(etBarcode);
        if (getIntent() != null) {
            String barcode = getIntent().getStringExtra("bundle_barcode");
            query(barcode);
        }
    }

    private void query(String barcode) {
        // Invalid numbers return silently: no dialog, no message, and the field keeps its text.
        if (!WaybillValidator.isValidWaybillNo(barcode)) {
            return;
        }
        tvBarcode.setText(barcode);
        LoadingDialog.show(this, "正在查询...");
        ApiClient.queryMail(barcode).compose(bindToLifecycle())
              .subscribe(new Action1<QueryResponse>() {
                  @Override
                  public void call(QueryResponse response) {
                      LoadingDialog.dismissOnMainThread();
                      try {
                          // checkResponse can throw, and the catch turns that, or any failure
                          // while decoding or displaying, into the no-record message.
                          ResponseChecker.checkResponse(response);
                          String html = response.getHtml();
                          showHtmlContent(html);
                      }
                      catch (Exception e) {
                          e.printStackTrace();
                          showContent("");
                      }
                  }
              }, new Action1<Throwable>() {
                  @Override
                  public void call(Throwable throwable) {
                      // Stream errors also dismiss the dialog before showing the no-record
                      // message, so the dialog closes on both the success and the error path.
                      LoadingDialog.dismissOnMainThread();
                      showContent("");
                  }
              });
    }

    private void showHtmlContent(String html) {
        if (StringUtils.isBlank(html)) {
            showContent("");
            return;
        }

        String htmlDecoded = Base64Utils.decodeBase64(html);
        // A payload that decodes to blank text is treated the same as an empty html field.
        if (StringUtils.isBlank(htmlDecoded)) {
            showContent("");
            return;
        }

        // Only the exact lowercase "<br>" is replaced; any other markup stays in the text shown.
        if (htmlDecoded.contains("<br>")) {
            htmlDecoded = htmlDecoded.replace("<br>", "\n");
        }
        showContent(htmlDecoded);
    }

    private void showContent(String content) {
        if (StringUtils.isNotBlank(content)) {
            tvContent.setText(content);
        }
        else {
            // Blank content always falls back to this fixed no-record message rather than leaving
            // the previous result on screen.
            tvContent.setText("该单号无记录!");
        }
        // Clearing and refocusing here, on every outcome, readies the field for the next number.
        etBarcode.setContentAndFocus("");
    }

    public void onDimissClick(View view) {
        finish();
    }

    public void onQueryClick(View view) {
        // The query button reads whatever the field holds; an invalid entry is ignored by query.
        String barcode = etBarcode.getContent();
        query(barcode);
    }

    @OnClick(R.id.et_barcode)
    void onBrcodeClick(View view) {
        String barcode = etBarcode.getContent();
        query(barcode);
    }
}
