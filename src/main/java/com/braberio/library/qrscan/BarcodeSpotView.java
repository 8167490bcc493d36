/*
 * Camera scanning view that decodes each preview frame with zxing and zbar and filters the results
 * before returning them as a ScanResult. setupReader loads the enabled format names from
 * AppSettings into two parallel lists and builds both readers from them. processData then crops to
 * the scan box, decodes in the configured mode and drops a repeat of the last code within five
 * seconds. It can also wait for several matching frames and attach a picture of the frame. The
 * repeat and confirmation state is kept in fields shared across frames.
 */
package com.braberio.library.qrscan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.core.ScanResult;

import com.braberio.library.settings.AppSettings;
import com.braberio.library.util.BitmapUtils;
import com.braberio.library.util.IoUtil;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

/**
 * Object: BarcodeSpotView
 * 自定义的高速连扫识别控件
 **/

@SuppressWarnings("deprecation")
public class BarcodeSpotView extends QRCodeView {

    static {
        // Runs once when the class loads, before any zbar scanner is created. The zbar stand-in
        // decodes in Java, so a machine without the native library carries on.
        try {
            System.loadLibrary("iconv");
        } catch (UnsatisfiedLinkError e) {
            Logger.info("iconv: " + e.getMessage());
        }
    }

    /**
     * zbar barcodeScanner
     **/
    private ImageScanner zbarScanner;
    /**
     * zbar支持解码的格式
     **/
    private List<ScanBarcodeFormat> zbarFormats;
    /**
     * zxing支持解码的格式
     **/
    private List<BarcodeFormat> zxingFormats;
    /**
     * ZXing条码识别类
     **/
    private MultiFormatReader zxingReader;

    /**
     * 扫描或识别时连续两次相同
     **/
    private String firstBarcode;
    /**
     * Number of matching frames seen so far for firstBarcode in confirmation mode. It is reset to
     * 0 on a mismatch or after a code is emitted.
     */
    private int spotCount = 0;
    /**
     * 是否进行多次识别
     **/
    private boolean spotTwo = false;
    /**
     * 是否保存原图
     **/
    private boolean backImgBitmap = false;
    /**
     * 连续两次扫描识别同一个的次数
     **/
    private int spotThreshold = 3;

    /**
     * The last emitted code and its time drive the five-second repeat filter. The empty starting
     * value never matches, because blank results return earlier.
     */
    private String lastResult = "";
    /** 最后一次扫描时间 **/
    private long lastScanTime = 0;


    public BarcodeSpotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarcodeSpotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstBarcode = "";
    }

    @Override
    protected void setupReader() {
        // The format lists must exist before either reader is configured from them.
        loadFormats();
        setupZxingReader();
        setupZbarScanner();
    }

    /**
     * 从扫描配置中加载支持的格式
     **/
    private void loadFormats() {
        zbarFormats = new ArrayList<>();
        zxingFormats = new ArrayList<>();
        // Names with no matching ScanBarcodeFormat are skipped, so the two lists keep the same
        // length and order.
        for (String barcodeFormat : AppSettings.getInstance().getBarcodeFormats()) {
            ScanBarcodeFormat format = ScanBarcodeFormat.getScanBarcodeFormatByName(barcodeFormat);
            if (format != null) {
                zbarFormats.add(format);
                zxingFormats.add(format.getZxingFormat());
            }
        }
    }

    /**
     * 初始化zbar扫描器
     **/
    private void setupZbarScanner() {
        zbarScanner = new ImageScanner();
        zbarScanner.setConfig(0, Config.X_DENSITY, 3);
        zbarScanner.setConfig(0, Config.Y_DENSITY, 3);
        // Setting ENABLE to 0 on Symbol.NONE switches off every symbology, so only the formats
        // enabled next are decoded.
        zbarScanner.setConfig(Symbol.NONE, Config.ENABLE, 0);
        setZbarReaderFormat(zbarFormats);
    }

    /**
     * 初始化zxing扫描器
     **/
    private void setupZxingReader() {
        zxingReader = new MultiFormatReader();
        setZxingReaderFormat(zxingFormats);
    }

    /**
     * 在给定的区域范围内解码条码
     *
     * @param data
     * @param dataWidth    照相机原始影像数据的宽度
     * @param dataHeight   照相机原始影像数据的高度
     * @param previewRect 预览模式rect
     */
    public String decodeBarcode(byte[] data, int dataWidth, int dataHeight, Rect previewRect) {
        String barcodeValue = "";
        try {
            // Mode 1 takes the first non-blank answer, trying zxing before zbar. Mode 2 keeps a
            // code only when both libraries return the same text. Any other mode value returns an
            // empty string.
            int decodeMode = AppSettings.getInstance().getBarcodeDecodeMode();
            if (decodeMode == 1) {
                //单一解码模式
                barcodeValue = BarcodeDecoder.decodeWithZxing(zxingReader, data, dataWidth, dataHeight, previewRect);
                if (StringUtils.isBlank(barcodeValue)) {
                    barcodeValue = BarcodeDecoder.decodeWithZbar(zbarScanner, data, dataWidth, dataHeight, previewRect);
                }
            } else if (decodeMode == 2) {
                //双重验证模式
                String value1 = BarcodeDecoder.decodeWithZxing(zxingReader, data, dataWidth, dataHeight, previewRect);
                String value2 = BarcodeDecoder.decodeWithZbar(zbarScanner, data, dataWidth, dataHeight, previewRect);
                if (value1 != null && value1.equals(value2)) {
                    barcodeValue = value1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return barcodeValue;
    }

    public void startSpot() {
        startCamera();
        startSpotAndShowRect();
    }

    public void stopSpot() {
        stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        super.onPreviewFrame(data, camera);
    }

    @Override
    protected ScanResult processBitmapData(Bitmap bitmap) {
        return null;
    }

    @Override
    public ScanResult processData(byte[] data, byte[] originalData,
                                     int dataWidth, int dataHeight, boolean inConfineArea, boolean isMatrix) {
        String barcode = "";
        try {
            // The scan box rectangle is worked out from dataHeight. A failure here or in decoding
            // leaves the barcode empty.
            Rect previewRect = getScanBoxView().getPreviewRect(dataHeight);
            barcode = decodeBarcode(data, dataWidth, dataHeight, previewRect);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils.isBlank(barcode)) {
            return new ScanResult(barcode);
        }

        // The repeat check runs before confirmation, so a recently emitted code neither counts
        // towards spotCount nor resets it.
        if (lastResult.equals(barcode) && System.currentTimeMillis() - lastScanTime < 5000) {
           return new ScanResult("");
        }


        // Trace with spotThreshold 3: the first frame sets firstBarcode and a count of 1, and the
        // next two matching frames raise the count to 2 and then 3. The fourth matching frame
        // passes, resets the state and is emitted. A different code at any point resets the count
        // and is itself discarded instead of starting a new run. Blank frames leave the count
        // unchanged.
        if (spotTwo) {
            Logger.infoTagged("BarcodeSpot", "isSpotTwo=" + spotTwo + ";firstBarcode=" + firstBarcode);
            // spotCount为0，则赋值firstBarcode
            if (spotCount == 0) {
                spotCount++;
                firstBarcode = barcode;
                return new ScanResult("");
            }
            // 条码不一致，则重置计数
            else if (!firstBarcode.equals(barcode)) {
                firstBarcode = "";
                spotCount = 0;
                return new ScanResult("");
            } else if (spotCount < spotThreshold) {
                spotCount++;
                return new ScanResult("");
            }
            firstBarcode = "";
            spotCount = 0;
        }

        // 保存图像
        Bitmap bitmap = null;
        // Only frames that pass every filter are turned into a bitmap. A failed capture leaves the
        // bitmap null, but the code is still emitted.
        if (backImgBitmap) {
            bitmap = captureBitmap(data, originalData, dataWidth, dataHeight, inConfineArea, isMatrix);
        }
        lastResult = barcode;
        lastScanTime = System.currentTimeMillis();
        return new ScanResult(barcode, bitmap);
    }

    private Bitmap captureBitmap(byte[] data, byte[] originalData,
                                 int dataWidth, int dataHeight, boolean inConfineArea, boolean isMatrix) {
        ByteArrayOutputStream baos = null;
        Bitmap oneBitmap = null;
        try {
            // When isMatrix is set, the original frame's dimensions are dataWidth and dataHeight
            // swapped, and the decoded picture is turned 90 degrees afterwards.
            int imgWidth = isMatrix ? dataHeight : dataWidth;
            int imgHeight = isMatrix ? dataWidth : dataHeight;
            YuvImage yuvImage = new YuvImage(originalData, ImageFormat.NV21, imgWidth, imgHeight, null);
            baos = new ByteArrayOutputStream();
            // YuvImage converts only to JPEG, so the NV21 frame goes through JPEG at quality 90 on
            // its way to a Bitmap. The stream is closed in finally whatever happens.
            yuvImage.compressToJpeg(new Rect(0, 0, imgWidth, imgHeight), 90, baos);
            Bitmap rawBitmap = BitmapUtils.bytesToBitmap(baos.toByteArray());
            if (rawBitmap == null) {
                return null;
            }
            if (isMatrix) {
                rawBitmap = BitmapUtils.rotateAndTranslateBitmap(rawBitmap, 90);
            }
            oneBitmap = rawBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            IoUtil.close(baos);
        }
        return oneBitmap;
    }

    /**
     * 设置是否保留原图
     */
    public void setBackImgBitmap(boolean backImgBitmap) {
        this.backImgBitmap = backImgBitmap;
    }

    public void setSpotTwo(boolean spotTwo) {
        this.spotTwo = spotTwo;
    }


    /**
     * Requires zbarScanner to exist. A null list is replaced with one holding CODE128, CODE93 and
     * CODE39, and an empty list is given those three entries in place. Enabling only adds: nothing
     * is disabled here, so a later call adds to the formats already switched on.
     */
    public void setZbarReaderFormat(List<ScanBarcodeFormat> formats) {
        if (formats == null) {
            formats = new ArrayList<>();
        }
        if (formats.size() == 0) {
            formats.add(ScanBarcodeFormat.CODE128);
            formats.add(ScanBarcodeFormat.CODE93);
            formats.add(ScanBarcodeFormat.CODE39);
        }
        for (ScanBarcodeFormat barcodeFormat : formats) {
            zbarScanner.setConfig(barcodeFormat.getZbarId(), Config.ENABLE, 1);
        }
    }

    /**
     * Requires zxingReader to exist. A null list is replaced with one holding CODE_128 and
     * CODE_93, and an empty list is given those two entries in place. TRY_HARDER trades speed for
     * accuracy, and the character set hint decodes text as UTF-8.
     */
    public void setZxingReaderFormat(List<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (formats == null) {
            formats = new ArrayList<>();
        }
        if (formats.size() == 0) {
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_93);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        zxingReader.setHints(hints);
    }

}
