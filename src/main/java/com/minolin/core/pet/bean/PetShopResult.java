/*
 * Groups the shop's items into four category lists of PetShopItem. Each list is set on its own,
 * stays null until set, and is handed back by reference, not copied.
 */
package com.minolin.core.pet.bean;

import java.util.List;

public class PetShopResult {
    /**
     * Null when the category was never set, so callers must check before iterating.
     */
    private List<PetShopItem> bedList;
    private List<PetShopItem> brandList;
    private List<PetShopItem> foodList;
    private List<PetShopItem> toyList;

    public List<PetShopItem> getBedList() {
        return bedList;
    }

    public List<PetShopItem> getBrandList() {
        return brandList;
    }

    public List<PetShopItem> getFoodList() {
        return foodList;
    }

    public List<PetShopItem> getToyList() {
        return toyList;
    }

    public void setBedList(List<PetShopItem> bedList) {
        this.bedList = bedList;
    }

    public void setBrandList(List<PetShopItem> brandList) {
        this.brandList = brandList;
    }

    public void setFoodList(List<PetShopItem> foodList) {
        this.foodList = foodList;
    }

    public void setToyList(List<PetShopItem> toyList) {
        this.toyList = toyList;
    }
}
