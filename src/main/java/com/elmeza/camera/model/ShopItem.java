package com.elmeza.camera.model;

import com.elmeza.camera.R;

import java.util.Arrays;
import java.util.List;

/**
 * A shop row: its name, its icon (a drawable) and the link that opens it in the shop's app.
 */
public class ShopItem {
    public String name;
    public int icon;
    public String path;

    /**
     * icon is a drawable resource id, and path is opened as a link.
     */
    public ShopItem(String name, int icon, String path) {
        this.name = name;
        this.icon = icon;
        this.path = path;
    }

    /**
     * One shared list of fixed size: getAllItem returns it itself, so callers cannot add or remove
     * rows.
     */
    private static final List<ShopItem> ALL = Arrays.asList(
            new ShopItem("证件照相纸", R.drawable.shop_paper, "taobao://s.taobao.com/search?q=证件照相纸"),
            new ShopItem("照片打印机", R.drawable.shop_printer, "taobao://s.taobao.com/search?q=照片打印机"),
            new ShopItem("证件照收纳册", R.drawable.shop_album, "taobao://s.taobao.com/search?q=证件照收纳册"),
            new ShopItem("拍照补光灯", R.drawable.shop_light, "taobao://s.taobao.com/search?q=拍照补光灯"));

    public static List<ShopItem> getAllItem() {
        return ALL;
    }
}
