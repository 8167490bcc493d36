/*
 * Camera scanning view limited to QR codes, decoded with zxing alone inside the scan box.
 * setupReader builds the format list and then the reader, in that order because the reader's hints
 * come from the list. It then configures the base view through setScanMobileOrBarcode. processData
 * returns a ScanResult with the decoded text, or an empty one when nothing is found or decoding
 * fails.
 */
package com.braberio.library.qrscan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.core.ScanResult;

import com.braberio.library.util.StringUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Object: QrScanSpotView
 * Description: 扫一扫
 **/

public class QrScanSpotView extends QRCodeView {


    /**
     * ZXing条码识别类
     **/
    private MultiFormatReader zxingReader;
    /**
     * ZXing识别格式
     **/
    private List<BarcodeFormat> qrFormats;

    public QrScanSpotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrScanSpotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 二维码格式
     */
    private void initFormats() {
        qrFormats = new ArrayList<>();
        qrFormats.add(BarcodeFormat.QR_CODE);
    }

    private void initReader() {
        zxingReader = new MultiFormatReader();
        setZxingReaderFormat(qrFormats);
    }

    /**
     * 设置二维码识别格式
     *
     * @param formats
     */
    public void setZxingReaderFormat(List<BarcodeFormat> formats) {
        // Requires zxingReader, so it works only after initReader. A null or empty list falls back
        // to QR_CODE alone. The hints also turn on TRY_HARDER and UTF-8 text decoding.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (formats == null) {
            formats = new ArrayList<>();
        }
        if (formats.size() == 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        zxingReader.setHints(hints);
    }

    /**
     * 在给定的区域范围内解码二维码
     *
     * @param data        影像数据
     * @param dataWidth   照相机原始影像数据的宽度
     * @param dataHeight  照相机原始影像数据的高度
     * @param previewRect 预览模式rect
     */
    public String decodeQrCode(byte[] data, int dataWidth, int dataHeight, Rect previewRect) {
        String qrCode = "";
        try {
            // An exception escaping the decoder leaves the empty default in place.
            qrCode = BarcodeDecoder.decodeWithZxing(zxingReader, data, dataWidth, dataHeight, previewRect);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qrCode;
    }

    @Override
    protected ScanResult processBitmapData(Bitmap bitmap) {
        return null;
    }

    @Override
    protected ScanResult processData(byte[] data, byte[] originalData,
                                     int dataWidth, int dataHeight, boolean inConfineArea, boolean isMatrix) {
        String qrCode = "";
        try {
            // The scan box rectangle is worked out for this frame's height and passed as the crop.
            // A rectangle wider than the frame is widened to full width by the decoder.
            Rect previewRect = getScanBoxView().getPreviewRect(dataHeight);
            qrCode = decodeQrCode(data, dataWidth, dataHeight, previewRect);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Blank text becomes an empty ScanResult instead of being passed through.
        if (StringUtils.isNotBlank(qrCode)) {
            return new ScanResult(qrCode);
        } else {
            return new ScanResult("");
        }
    }

    @Override
    protected void setupReader() {
        initFormats();
        initReader();
        setScanMobileOrBarcode(false, true);
    }
}
