/*
 * Pairs a numeric amount with an enabled flag; both come from the constructor and stay mutable
 * through plain setters, with no check on either value.
 */
package me.com.bravono.models;

public class PriceAdjustment {
  private double amount;
  private boolean enabled;

  public PriceAdjustment(double adjustAmount, boolean adjustEnabled) {
    amount = adjustAmount;
    enabled = adjustEnabled;
  }

  public double getAmount() {
    return amount;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setAmount(double amount) {
    this.amount = amount;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
