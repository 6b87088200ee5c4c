/*
 * Holds the plans Gson builds from the server's "plans" array. The field names match the JSON keys
 * as they stand, underscores included, so renaming a field stops that key from being read. Getters
 * expose the values read-only.
 */
package com.jk.fufeicommon.bean;

/**
 * The VIP plans the pay server offers.
 */
public class FufeiCommonPlanBean {

    /**
     * A plan. Prices are in cents: the price, the original (crossed-out) price, and the price of
     * a trial of trial_days days or of the first month, when the plan has one. product_id is the
     * plan's product in the Huawei store.
     */
    public static class PlanData {
        private int id;
        private String name;
        private String show_name;
        private int price;
        private int original_price;
        private int trial_days;
        private int trial_price;
        private int first_month_price;
        private String product_id;

        /**
         * Gson can build plans through this no-argument constructor. Keys missing from the JSON
         * leave ints at 0 and strings null, so a plan without a trial has trial_days 0.
         */
        public PlanData() {
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getShow_name() {
            return show_name;
        }

        public int getPrice() {
            return price;
        }

        public int getOriginal_price() {
            return original_price;
        }

        public int getTrial_days() {
            return trial_days;
        }

        public int getTrial_price() {
            return trial_price;
        }

        public int getFirst_month_price() {
            return first_month_price;
        }

        public String getProduct_id() {
            return product_id;
        }
    }
}
