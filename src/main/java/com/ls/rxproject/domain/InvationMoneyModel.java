/*
 * Pairs one withdrawal amount with whether that tier is selected. The amount is fixed at
 * construction, while setSelected can switch the selection on and off.
 */
package com.ls.rxproject.domain;

/** A withdrawal tier of the invite screen. */
public class InvationMoneyModel {
    private boolean selected;
    private double money;

    public InvationMoneyModel(boolean selected, double money) {
        this.selected = selected;
        this.money = money;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getMoney() {
        return money;
    }
}
