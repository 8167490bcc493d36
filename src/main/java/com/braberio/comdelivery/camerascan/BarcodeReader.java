/*
 * Turns one frame of luminance bytes into barcode text by trying a ZXing reader first and falling
 * back to a ZBar scanner only when ZXing gives a blank result. Both decoders are built from the
 * same formats list, so setFormats must run before setupScanner or setupReader, and each setup
 * call uses the list as it stands at that moment. decode calls only the decoders that have been
 * built, so a decoder that was never set up is skipped rather than causing a failure.
 */
package com.braberio.comdelivery.camerascan;

import android.graphics.Rect;

import com.braberio.library.qrscan.ScanBarcodeFormat;
import com.braberio.library.util.StringUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 条码识别器: 先用 ZXing 识别, 没有结果时再用 ZBar. 识别的格式由 setFormats 给出 (ScanBarcodeFormat 的名称),
 * 没有给出时只识别 CODE128. setupScanner / setupReader 各建立一个识别器, 没建立的那个不参与识别.
 */
public class BarcodeReader {
    /**
     * Shared by both setup methods. It is never empty after setFormats runs, because an empty
     * result falls back to CODE128.
     */
    private final List<ScanBarcodeFormat> formats = new ArrayList<>();
    private ImageScanner zbarScanner;
    private MultiFormatReader zxingReader;

    /**
     * 不认识的名称被跳过. 须在 setupScanner / setupReader 之前调用.
     */
    public void setFormats(Collection<String> formatNames) {
        formats.clear();
        if (formatNames != null) {
            for (String name : formatNames) {
                ScanBarcodeFormat format = ScanBarcodeFormat.getScanBarcodeFormatByName(name);
                if (format != null) {
                    formats.add(format);
                }
            }
        }
        // Example: passing ["FOO"] with no format of that name leaves the list empty, so CODE128
        // is added and only CODE128 is decoded.
        if (formats.isEmpty()) {
            formats.add(ScanBarcodeFormat.CODE128);
        }
    }

    /**
     * 建立 ZBar 识别器: 先关闭全部码制, 再只打开设定的格式.
     */
    public void setupScanner() {
        // setFormats(null) yields the CODE128 default, so setup without an earlier setFormats call
        // still decodes something.
        if (formats.isEmpty()) {
            setFormats(null);
        }
        zbarScanner = new ImageScanner();
        zbarScanner.setConfig(0, Config.X_DENSITY, 3);
        zbarScanner.setConfig(0, Config.Y_DENSITY, 3);
        // Symbol.NONE with ENABLE 0 turns off every symbology first, and the loop then turns back
        // on only the configured ones, so ZBar reports no format outside the list.
        zbarScanner.setConfig(Symbol.NONE, Config.ENABLE, 0);
        for (ScanBarcodeFormat format : formats) {
            zbarScanner.setConfig(format.getZbarId(), Config.ENABLE, 1);
        }
    }

    /**
     * 建立 ZXing 识别器, 只识别设定的格式.
     */
    public void setupReader() {
        // Same default as setupScanner: with no formats set, the reader is built for CODE128
        // alone.
        if (formats.isEmpty()) {
            setFormats(null);
        }
        List<BarcodeFormat> zxingFormats = new ArrayList<>();
        for (ScanBarcodeFormat format : formats) {
            zxingFormats.add(format.getZxingFormat());
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, zxingFormats);
        // ZXing's TRY_HARDER hint spends more time per frame looking for a code.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        zxingReader = new MultiFormatReader();
        zxingReader.setHints(hints);
    }

    /**
     * 在 rect 范围内识别一帧亮度数据 (rect 为 null 或超出时按 BarcodeDecoder 的规则扩大).
     *
     * @return 识别出的文本; 没有识别出时为空串或 null
     */
    public String decode(byte[] data, int width, int height, Rect rect) {
        String code = null;
        // Exceptions from either decoder are printed and swallowed, so a ZXing failure still lets
        // ZBar try, and decode does not throw for decoding errors.
        if (zxingReader != null) {
            try {
                code = BarcodeDecoder.decodeWithZXing(zxingReader, data, width, height, rect);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (StringUtils.isBlank(code) && zbarScanner != null) {
            try {
                code = BarcodeDecoder.decodeWithZBar(zbarScanner, data, width, height, rect);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return code;
    }
}
