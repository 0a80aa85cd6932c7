/*
 * Models a callback configuration made of two rule groups: custom rules, each a name with a
 * percentage, and data retention rules, each a rule code, day and percentage, all under one
 * limitType. The classes only store values: setters replace whole lists, and no method checks
 * ranges, so a percentage or day is whatever was set, 0 by default. Each toString first asks
 * PatchProxy for a patched result. Otherwise it prints its own fields and lets the nested lists
 * print their elements through their own toString, so one call on the outer object shows the whole
 * tree.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.List;

public class CallbackConfigEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setCustomRules is called; getCustomRules then returns null and toString prints
     * customRules=null.
     */
    private CustomRulesBean customRules;
    private RetentionRulesBean dataRetentionRules;

    /**
     * Wrapper around the list of named percentage rules.
     */
    public static class CustomRulesBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<RulesBean> rules;

        /**
         * One named rule; percentage and ruleName keep their defaults, 0 and null, until set.
         */
        public static class RulesBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            private int percentage;
            private String ruleName;

            public int getPercentage() {
                return this.percentage;
            }

            public String getRuleName() {
                return this.ruleName;
            }

            public void setPercentage(int percentage) {
                this.percentage = percentage;
            }

            public void setRuleName(String ruleName) {
                this.ruleName = ruleName;
            }

            public String toString() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 693, new Class[0], String.class);
                return proxy.isSupported ? (String) proxy.result : "RulesBean{ruleName='" + this.ruleName + "', percentage=" + this.percentage + "}";
            }
        }

        /**
         * Returns the stored list itself, so a caller editing it changes this configuration.
         */
        public List<RulesBean> getRules() {
            return this.rules;
        }

        public void setRules(List<RulesBean> rules) {
            this.rules = rules;
        }

        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 692, new Class[0], String.class);
            // The list prints through List.toString, e.g. one rule named "a" at 10 gives
            // CustomRulesBean{rules=[RulesBean{ruleName='a', percentage=10}]}; with no list set it
            // gives rules=null.
            return proxy.isSupported ? (String) proxy.result : "CustomRulesBean{rules=" + this.rules + "}";
        }
    }

    /**
     * Retention rules with a single limitType shared by every rule in its list.
     */
    public static class RetentionRulesBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int limitType;
        private List<RulesBean> rules;

        /**
         * A separate class from the custom RulesBean of the same simple name, so code using both
         * must qualify which one it means.
         */
        public static class RulesBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            private int day;
            private int percentage;
            private int rule;

            public int getDay() {
                return this.day;
            }

            public int getPercentage() {
                return this.percentage;
            }

            public int getRule() {
                return this.rule;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public void setPercentage(int percentage) {
                this.percentage = percentage;
            }

            public void setRule(int rule) {
                this.rule = rule;
            }

            public String toString() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 695, new Class[0], String.class);
                // E.g. rule 1, day 7, percentage 50 prints RulesBean{rule=1, day=7,
                // percentage=50}.
                return proxy.isSupported ? (String) proxy.result : "RulesBean{rule=" + this.rule + ", day=" + this.day + ", percentage=" + this.percentage + "}";
            }
        }

        public int getLimitType() {
            return this.limitType;
        }

        public List<RulesBean> getRules() {
            return this.rules;
        }

        public void setLimitType(int limitType) {
            this.limitType = limitType;
        }

        public void setRules(List<RulesBean> rules) {
            this.rules = rules;
        }

        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 694, new Class[0], String.class);
            return proxy.isSupported ? (String) proxy.result : "RetentionRulesBean{limitType=" + this.limitType + ", rules=" + this.rules + "}";
        }
    }

    public CustomRulesBean getCustomRules() {
        return this.customRules;
    }

    public RetentionRulesBean getDataRetentionRules() {
        return this.dataRetentionRules;
    }

    public void setCustomRules(CustomRulesBean customRules) {
        this.customRules = customRules;
    }

    public void setDataRetentionRules(RetentionRulesBean dataRetentionRules) {
        this.dataRetentionRules = dataRetentionRules;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 691, new Class[0], String.class);
        // Retention rules print before custom rules here, the reverse of the field declaration
        // order.
        return proxy.isSupported ? (String) proxy.result : "CallbackConfigEntity{dataRetentionRules=" + this.dataRetentionRules + ", customRules=" + this.customRules + "}";
    }
}
