/*
 * Holds a named, switchable payment setting whose string options start as an empty list.
 */
package me.com.bravono.models;

import java.util.ArrayList;
import java.util.List;

public class PaymentConfig {
    public String   name;
    public boolean  enabled;
    public List<String> options = new ArrayList<>();
}
