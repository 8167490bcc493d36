/*
 * Stand-in for ZBar's Java binding (net.sourceforge.zbar): the served jar needs a native library that
 * exists only for Android devices. Decoding is handed to ZXing's MultiFormatReader.
 */
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 图像识别器. 默认启用全部码制, 横竖两个方向都扫描.
 * <p>
 * 码制按 ZBar 的编号 (zbar_symbol_type_t) 启用/禁用, 对应到 ZXing 的格式; 横向扫描直接识别区域,
 * 竖向扫描 (X_DENSITY 不为 0) 把区域旋转 90 度再识别, 以识别竖放的一维码.
 */
public class ImageScanner {
    /** ZBar 码制编号 -> ZXing 格式 (只列 ZXing 能识别的) */
    private static final Map<Integer, BarcodeFormat> SYMBOL_FORMATS = new LinkedHashMap<>();

    static {
        SYMBOL_FORMATS.put(8, BarcodeFormat.EAN_8);
        SYMBOL_FORMATS.put(9, BarcodeFormat.UPC_E);
        SYMBOL_FORMATS.put(12, BarcodeFormat.UPC_A);
        SYMBOL_FORMATS.put(13, BarcodeFormat.EAN_13);
        SYMBOL_FORMATS.put(25, BarcodeFormat.ITF);
        SYMBOL_FORMATS.put(34, BarcodeFormat.RSS_14);
        SYMBOL_FORMATS.put(35, BarcodeFormat.RSS_EXPANDED);
        SYMBOL_FORMATS.put(38, BarcodeFormat.CODABAR);
        SYMBOL_FORMATS.put(39, BarcodeFormat.CODE_39);
        SYMBOL_FORMATS.put(57, BarcodeFormat.PDF_417);
        SYMBOL_FORMATS.put(64, BarcodeFormat.QR_CODE);
        SYMBOL_FORMATS.put(93, BarcodeFormat.CODE_93);
        SYMBOL_FORMATS.put(128, BarcodeFormat.CODE_128);
    }

    private final Set<Integer> enabledSymbols = new LinkedHashSet<>(SYMBOL_FORMATS.keySet());
    private int xDensity = 1;
    private int yDensity = 1;
    private final MultiFormatReader reader = new MultiFormatReader();
    private SymbolSet results = new SymbolSet(Collections.<Symbol>emptyList());

    public ImageScanner() {
    }

    /**
     * 设置配置项.
     *
     * @param symbol 码制编号, Symbol.NONE 表示全部 (只对 ENABLE 有意义)
     * @param config Config 中的配置项
     * @param value  配置值
     */
    public void setConfig(int symbol, int config, int value) {
        switch (config) {
            case Config.ENABLE:
                if (symbol == Symbol.NONE) {
                    enabledSymbols.clear();
                    if (value != 0) {
                        enabledSymbols.addAll(SYMBOL_FORMATS.keySet());
                    }
                } else if (SYMBOL_FORMATS.containsKey(symbol)) {
                    if (value != 0) {
                        enabledSymbols.add(symbol);
                    } else {
                        enabledSymbols.remove(symbol);
                    }
                }
                break;
            case Config.X_DENSITY:
                xDensity = value;
                break;
            case Config.Y_DENSITY:
                yDensity = value;
                break;
            default:
                break;
        }
    }

    /**
     * 识别图像的识别区域.
     *
     * @return 识别出的码的个数, 0 表示没有; 结果由 getResults 取得
     * @throws IllegalArgumentException 图像不是 Y800/GREY 格式或数据不足
     */
    public int scanImage(Image image) {
        results = new SymbolSet(Collections.<Symbol>emptyList());
        String format = image.getFormat();
        if (!"Y800".equals(format) && !"GREY".equals(format)) {
            throw new IllegalArgumentException("unsupported image format: " + format);
        }
        byte[] data = image.getData();
        if (data == null || data.length < image.getWidth() * image.getHeight()) {
            throw new IllegalArgumentException("image data missing or too short");
        }
        if (enabledSymbols.isEmpty() || image.getCropWidth() <= 0 || image.getCropHeight() <= 0) {
            return 0;
        }

        List<BarcodeFormat> formats = new ArrayList<>();
        for (Integer symbol : enabledSymbols) {
            formats.add(SYMBOL_FORMATS.get(symbol));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);

        Result result = null;
        try {
            // Y_DENSITY and X_DENSITY only switch the direct pass and the rotated pass on or off
            // in this stub, and any positive value acts the same, unlike ZBar, where the density
            // sets the spacing of the scan lines; the rotated pass also runs only when the direct
            // pass found nothing.
            if (yDensity > 0) {
                LuminanceSource source = new PlanarYUVLuminanceSource(data, image.getWidth(), image.getHeight(),
                        image.getCropX(), image.getCropY(), image.getCropWidth(), image.getCropHeight(), false);
                result = decode(source);
            }
            if (result == null && xDensity > 0) {
                result = decode(rotatedCrop(image));
            }
        } finally {
            reader.reset();
        }
        if (result == null || result.getText() == null) {
            return 0;
        }
        // This stub reports at most one symbol per call, unlike ZBar, which returns every symbol
        // it finds in the image, so the count is only ever 0 or 1.
        List<Symbol> symbols = new ArrayList<>();
        symbols.add(new Symbol(result.getText()));
        results = new SymbolSet(symbols);
        return symbols.size();
    }

    /** 上一次 scanImage 识别出的码 */
    public SymbolSet getResults() {
        return results;
    }

    private Result decode(LuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 再用全局直方图二值化试一次
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        }
    }

    /** 识别区域顺时针旋转 90 度后的亮度 */
    private static LuminanceSource rotatedCrop(Image image) {
        byte[] data = image.getData();
        int width = image.getWidth();
        int cropX = image.getCropX();
        int cropY = image.getCropY();
        int cropWidth = image.getCropWidth();
        int cropHeight = image.getCropHeight();
        byte[] rotated = new byte[cropWidth * cropHeight];
        for (int y = 0; y < cropHeight; y++) {
            int rowOffset = (cropY + y) * width + cropX;
            for (int x = 0; x < cropWidth; x++) {
                rotated[x * cropHeight + cropHeight - 1 - y] = data[rowOffset + x];
            }
        }
        return new PlanarYUVLuminanceSource(rotated, cropHeight, cropWidth, 0, 0, cropHeight, cropWidth, false);
    }
}
