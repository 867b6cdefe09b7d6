/*
 * One alert rule: the phrase and its highlight, sound and colour settings.
 */
package com.talrito.chatalert.config;

public class AlertEntry {
    public String phrase;
    public boolean highlightEnabled = true;
    public boolean soundEnabled = false;
    public String soundPath = "";
    public String color = "gold";

    /**
     * Gson can build through this constructor, so JSON keys that are missing keep the defaults
     * above.
     */
    public AlertEntry() {}
    public AlertEntry(String phrase) {
        this.phrase = phrase;
    }
}
