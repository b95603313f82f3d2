package com.tv.telecine.Util;

import java.net.NetworkInterface;
import java.util.Collections;

public class PacketUtility {

    /**
     * MAC address of the Wi-Fi interface (wlan0), or of the first interface that has one, as
     * AA:BB:CC:DD:EE:FF; "02:00:00:00:00:00" when none can be read.
     */
    public static String getMacAddr() {
        // Any failure reading the interfaces falls through to the fixed default below.
        try {
            String found = null;
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Interfaces without a hardware address are skipped, so they can never be the
                // fallback.
                if (mac == null || mac.length == 0) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Each byte is printed as two unsigned upper-case hex digits; bytes {0x02,
                    // 0xAB} give "02:AB".
                    sb.append(String.format("%02X", b));
                }
                // wlan0 wins even when another interface with an address was listed before it.
                if (nif.getName().equalsIgnoreCase("wlan0")) return sb.toString();
                if (found == null) found = sb.toString();
            }
            if (found != null) return found;
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }
}
