/*
 * Tests of the scan path: the capture screen gets a code from its camera fragment or from a picked
 * picture, or the code is typed in. The result then goes to the search result screen or, for a
 * link, to a web page. The static SearchActivity.searchType decides what the result screen lists.
 * The tests that reach that screen first set it to stock-in search, and the scan must switch it to
 * goods search. Picture files are built here with a QR encoder so decoding is checked on known
 * content.
 */
package com.pelretec.manager.stock;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.gson.JsonObject;
import com.pelretec.manager.R;
import com.pelretec.manager.YSActivity.JieHuoActivity_;
import com.pelretec.manager.YSActivity.WebViewActivity;
import com.pelretec.manager.dhactivity.CustomCaptureActivity_;
import com.pelretec.manager.dhactivity.InputBarCodeAcrivity_;
import com.pelretec.manager.dhactivity.SearchActivity;
import com.pelretec.manager.dhactivity.SearchResultActivity_;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan a bar code or QR code from a search result (扫一扫), a picture, or type it (手动输入条形码). */
public class ScanTest extends StockTestBase {

    @Test
    public void aScannedBarcodeOpensItsResultAndALinkItsPage() {
        logIn();
        SearchResultActivity_ found = open(SearchResultActivity_.class, stockInSearch("0005"));
        tap(found, R.id.iv_msg);
        CustomCaptureActivity_ scanner = open(CustomCaptureActivity_.class, shadowOf(found).getNextStartedActivity());
        // A numeric code delivered to the camera fragment finishes the scanner and starts the
        // result screen with the code as the barcode extra.
        camera(scanner).deliver("6901234567892");
        Intent result = shadowOf(scanner).getNextStartedActivity();
        assertTrue(scanner.isFinishing());
        assertEquals("6901234567892", result.getStringExtra("barcode"));
        // The scan also sets the static search type to the goods list, which the result screen
        // opened next reads.
        assertEquals(SearchActivity.SearchType_FOR_GOODSLIST, SearchActivity.searchType);
        // the goods of the code: 康师傅
        SearchResultActivity_ goods = open(SearchResultActivity_.class, result);
        assertEquals("6901234567892", text(goods, R.id.tv_search));
        // The code is searched as goods_name and finds a single goods.
        assertEquals("6901234567892", last("searchGoods.do").get("goods_name").getAsString());
        assertEquals(1, list(goods, R.id.swipe_target).getAdapter().getItemCount());
        assertEquals("康师傅红烧牛肉面", text(row(goods, R.id.swipe_target, 0), R.id.goods_name));

        scanner = open(CustomCaptureActivity_.class, new Intent());
        // A link on the test server's base URL starts WebViewActivity, which must load exactly
        // that URL.
        String link = server.baseUrl() + "/goods/501";
        camera(scanner).deliver(link);
        Intent page = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The web page is built with Robolectric directly, and its WebView's last loaded URL is
        // compared with the link.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(link, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aScannedGoodsIsBorrowedIntoTheWarehouseChosenIn借货() {
        logIn();
        JieHuoActivity_ borrow = open(JieHuoActivity_.class, new Intent());
        // The warehouse picked here is the one the scanned goods are later borrowed into, even
        // though other screens open in between.
        tap(borrow, R.id.tv_cangku_name);
        pick(1);
        SearchResultActivity_ found = open(SearchResultActivity_.class, stockInSearch("0005"));
        tap(found, R.id.iv_msg);
        CustomCaptureActivity_ scanner = open(CustomCaptureActivity_.class, shadowOf(found).getNextStartedActivity());
        camera(scanner).deliver("6921168509256");
        SearchResultActivity_ goods = open(SearchResultActivity_.class, shadowOf(scanner).getNextStartedActivity());
        tap(row(goods, R.id.swipe_target, 0), R.id.tv_jiehuo);
        tap(popup(), R.id.tv_confirm);
        assertEquals("加入借货单成功！", toast());
        // The new cart record 5 has stockId 12 from the warehouse chosen in the borrow screen, and
        // the scanned goods' name.
        JsonObject added = record("stock_cart", 5);
        assertEquals(12, added.get("stockId").getAsLong());
        assertEquals("农夫山泉饮用天然水550ml", added.get("goods_name").getAsString());
    }

    @Test
    public void aPictureIsDecoded() throws Exception {
        logIn();
        CustomCaptureActivity_ scanner = open(CustomCaptureActivity_.class, new Intent());
        tap(scanner, R.id.tv_open_photo);
        Intent gallery = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A blank picture fails to decode, so there is a toast and no activity is started.
        shadowOf(scanner).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(""))));
        assertEquals("解析二维码失败", toast());
        assertNull(shadowOf(scanner).getNextStartedActivity());

        String link = "https://example.com/goods/502";
        // A picture of a link starts WebViewActivity with the link in banner_url.
        shadowOf(scanner).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(link))));
        Intent page = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("banner_url"));
    }

    @Test
    public void aTypedBarcodeIsSearchedAsAScannedOne() {
        logIn();
        open(SearchResultActivity_.class, stockInSearch("0005"));
        InputBarCodeAcrivity_ input = open(InputBarCodeAcrivity_.class, new Intent());
        // Confirming an empty field is refused with a toast.
        tap(input, R.id.confirm);
        assertEquals("条形码不允许为空", toast());
        // The spaces around the code are trimmed before it is passed on as the barcode.
        type(input, R.id.ed_barcode, " 6921168509256 ");
        tap(input, R.id.confirm);
        Intent result = shadowOf(input).getNextStartedActivity();
        assertEquals("6921168509256", result.getStringExtra("barcode"));
        // 农夫山泉 of both main warehouses, not the stock-in records of the search before
        SearchResultActivity_ goods = open(SearchResultActivity_.class, result);
        // Two goods match the typed code, and the no-order view stays hidden because the list is
        // not empty.
        assertEquals(2, list(goods, R.id.swipe_target).getAdapter().getItemCount());
        assertEquals(View.GONE, goods.findViewById(R.id.ll_no_order).getVisibility());

        type(input, R.id.ed_barcode, "6900000000000");
        tap(input, R.id.confirm);
        goods = open(SearchResultActivity_.class, shadowOf(input).getNextStartedActivity());
        assertEquals("6900000000000", last("searchGoods.do").get("goods_name").getAsString());
        // An unknown code is still searched; the list is empty and the no-order view is shown.
        assertEquals(0, list(goods, R.id.swipe_target).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, goods.findViewById(R.id.ll_no_order).getVisibility());
    }

    /** A search of the stock-in records by number, as the search screen hands it over. */
    private static Intent stockInSearch(String number) {
        // searchType is static and read by the result screen, so it has to be set before that
        // screen is opened from the returned intent.
        SearchActivity.searchType = SearchActivity.SearchType_FOR_RUKU;
        return new Intent().putExtra("searchContent", number);
    }

    private static CaptureFragment camera(CustomCaptureActivity_ scanner) {
        // The camera fragment is looked up by the container id it is placed in.
        return (CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
    }

    /** A picture file: the QR code of the text, or a blank one. */
    private static File picture(String text) throws Exception {
        // The image is 240 by 240, the same size the matrix is encoded at, so code.get(x, y) stays
        // inside the matrix.
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // An empty text gives no matrix, so the loop paints every pixel white (0xFFFFFF) and the
        // picture has nothing to decode.
        BitMatrix code = text.isEmpty() ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // A set matrix bit becomes black (0), and every other pixel is white.
                image.setRGB(x, y, code != null && code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // The PNG is written to a temporary file so that a file URI can be handed back as the
        // picked picture.
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
