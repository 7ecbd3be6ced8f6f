/*
 * Holds two strings, foodcanteen and foodmeal, behind plain getters and setters that do no
 * conversion; both are null until set.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.main;

public class HtmlBean {

    private String foodcanteen;
    private String foodmeal;

    public String getFoodcanteen() {
        return foodcanteen;
    }

    public void setFoodcanteen(String foodcanteen) {
        this.foodcanteen = foodcanteen;
    }

    public String getFoodmeal() {
        return foodmeal;
    }

    public void setFoodmeal(String foodmeal) {
        this.foodmeal = foodmeal;
    }
}
