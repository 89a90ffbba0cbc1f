/*
 * Names the four open/closed bound combinations of a range; DateHelper.between switches on it,
 * with LC_RC taken by its default branch.
 */
package org.solridex.core.math;

/**
 * 区间
 */
public enum Interval {
    /**
     * 左开右开
     */
    LO_RO("左开右开"),
    /**
     * 左开右闭
     */
    LO_RC("左开右闭"),
    /**
     * 左闭右开（默认）
     */
    LC_RO("左闭右开"),
    /**
     * 左闭右闭
     */
    LC_RC("左闭右闭");

    private String name;

    Interval(String name) {
        this.name = name;
    }

    /**
     * 获取名称
     * @return 名称
     */
    public String getName() {
        return name;
    }
}
