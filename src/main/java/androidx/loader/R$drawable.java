/*
 * Carries the twelve notification drawable identifiers for this package as named int constants,
 * matching the other R$drawable copies value for value; it has no behaviour of its own.
 */
package androidx.loader;

public final class R$drawable {
    /**
     * Each value is one above the previous field's, and since they are constants, readers have
     * them inlined at compile time.
     */
    public static final int notification_action_background = 0x7f06008e;
    public static final int notification_bg = 0x7f06008f;
    public static final int notification_bg_low = 0x7f060090;
    public static final int notification_bg_low_normal = 0x7f060091;
    public static final int notification_bg_low_pressed = 0x7f060092;
    public static final int notification_bg_normal = 0x7f060093;
    public static final int notification_bg_normal_pressed = 0x7f060094;
    public static final int notification_icon_background = 0x7f060095;
    public static final int notification_template_icon_bg = 0x7f060096;
    public static final int notification_template_icon_low_bg = 0x7f060097;
    public static final int notification_tile_bg = 0x7f060098;
    public static final int notify_panel_notification_icon_bg = 0x7f060099;

    /**
     * The private constructor makes this class a holder of constants only, with no instances.
     */
    private R$drawable() {
    }
}
