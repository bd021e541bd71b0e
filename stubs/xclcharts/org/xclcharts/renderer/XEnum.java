// Stand-in for XCL-Charts (org.xclcharts, not served): the enums the charts take.
package org.xclcharts.renderer;

public class XEnum {

    public enum Direction {
        VERTICAL, HORIZONTAL
    }

    /** Background of a tool tip: a rectangle, or a rounded (pill) shape. */
    public enum DyInfoStyle {
        RECT, CIRCLE
    }
}
