/*
 * Read-only holder of one store product's listing (id, type, localized price text, amount, country
 * code, currency symbol, name and product type), each exposed by a getter.
 */
package com.q1.sdk.pay.server.data;

/**
 * A store product as the billing platform lists it (overseas builds).
 */
public class ProductDetail {
    /**
     * No constructor or setter assigns these fields, so each stays null until something fills them
     * by reflection, as a JSON parser does.
     */
    private String productId;
    private String type;
    private String localePrice;
    private String amount;
    private String countryCode;
    private String localCurrencySymbol;
    private String name;
    private String productType;

    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public String getLocalePrice() {
        return localePrice;
    }

    public String getAmount() {
        return amount;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLocalCurrencySymbol() {
        return localCurrencySymbol;
    }

    public String getName() {
        return name;
    }

    public String getProductType() {
        return productType;
    }
}
