/* Stand-in for the UVC camera library's DeviceFilter (not served by any registry): reads the <usb-device>
 * entries (vendor-id, product-id, class; absent means any) of an XML resource and matches devices with them. */
package com.serenegiant.usb;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.hardware.usb.UsbDevice;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class DeviceFilter {
    public final int vendorId, productId, deviceClass;

    public DeviceFilter(int vendorId, int productId, int deviceClass) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.deviceClass = deviceClass;
    }

    public static List<DeviceFilter> getDeviceFilters(Context context, int xmlResource) {
        List<DeviceFilter> filters = new ArrayList<>();
        try (XmlResourceParser parser = context.getResources().getXml(xmlResource)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "usb-device".equals(parser.getName())) {
                    filters.add(new DeviceFilter(attribute(parser, "vendor-id"), attribute(parser, "product-id"), attribute(parser, "class")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return filters;
    }

    private static int attribute(XmlResourceParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? -1 : Integer.decode(value);
    }

    public boolean matches(UsbDevice device) {
        return (vendorId == -1 || vendorId == device.getVendorId())
                && (productId == -1 || productId == device.getProductId())
                && (deviceClass == -1 || deviceClass == device.getDeviceClass());
    }
}
