package gs.molo.moloapp.model.membercard;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.model.FileManagerHub;
import molo.Data.MembershipCard.Activity2;
import molo.Data.MembershipCard.Shop;
import molo.Data.MembershipCard.ShopList;
import molo.membershipcard.mymembershipcard.callback.DataCallback;

/**
 * The event-order cart: reads a cart given as JSON and sends an order to a store.
 */
public final class MembershipCartStore {
    final FileManagerHub hub;

    public MembershipCartStore(FileManagerHub hub) {
        this.hub = hub;
    }

    /**
     * Reads {"shops":[{"id","key","serviceNo","shopName","activities":[{"number","name","date",
     * "quantity","price"}]}]}. Text that is not such JSON gives an empty list.
     */
    public final ShopList parseCart(String text) {
        ShopList list = new ShopList();
        list.shops = new ArrayList();
        try {
            JSONArray shops = new JSONObject(text).getJSONArray("shops");
            for (int i = 0; i < shops.length(); i++) {
                JSONObject s = shops.getJSONObject(i);
                Shop shop = new Shop();
                shop.id = s.optLong("id", -1);
                shop.key = s.getString("key");
                shop.serviceNo = s.getString("serviceNo");
                shop.shopName = s.optString("shopName");
                shop.activities = new ArrayList();
                JSONArray items = s.getJSONArray("activities");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject a = items.getJSONObject(j);
                    Activity2 activity = new Activity2();
                    activity.number = a.getString("number");
                    activity.name = a.optString("name");
                    activity.date = a.optString("date");
                    activity.quantity = a.optInt("quantity", 1);
                    activity.price = a.optLong("price");
                    shop.activities.add(activity);
                }
                list.shops.add(shop);
            }
        } catch (JSONException e) {
            Log.w("GON", getClass().getName() + ":parseCart:" + e);
            list.shops.clear();
        }
        return list;
    }

    /**
     * Sends 80_40: the store's moloKey and service number, then the count and each product's id
     * and count (the cart puts the quantity in ProductInfo.type, CreateOrderListener).
     * LongResultCallback hands the new order id to the callback.
     */
    public final void submitCart(String moloKey, int serviceNo, List products, DataCallback callback) {
        Packet packet = new Packet();
        packet.writeByte(80);
        packet.writeByte(40);
        packet.writeString(moloKey);
        packet.writeInt(serviceNo);
        packet.writeInt(products.size());
        for (Object item : products) {
            ProductInfo product = (ProductInfo) item;
            packet.writeLong(product.productId);
            packet.writeInt(product.type);
        }
        PacketSender.send(packet, new LongResultCallback(this, callback), 10000);
    }
}
