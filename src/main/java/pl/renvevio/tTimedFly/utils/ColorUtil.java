package pl.renvevio.tTimedFly.utils;

import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

public class ColorUtil {

    private static final Pattern HEX_COLOR = Pattern.compile("&(#[0-9a-fA-F]{6})");

    /**
     * Turns hex colours written as &#RRGGBB, then & colour codes, into the server's colour codes.
     */
    public static String hexColor(String text) {
        // &#55FFFF becomes §x§5§5§F§F§F§F; an & without six hex digits after it is left to the
        // next line.
        String hex = HEX_COLOR.matcher(text).replaceAll(match -> ChatColor.of(match.group(1)).toString());
        return ChatColor.translateAlternateColorCodes('&', hex);
    }
}
