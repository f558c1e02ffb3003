package me.com.bravono.bus.events;

import java.util.ArrayList;

import me.com.bravono.models.TopUpTelco;

/** The telcos that offer mobile top-up in the current area. */
public class TelcoListEvent {
    public final ArrayList<TopUpTelco> telcos;

    public TelcoListEvent(ArrayList<TopUpTelco> telcos) {
        this.telcos = telcos;
    }
}
