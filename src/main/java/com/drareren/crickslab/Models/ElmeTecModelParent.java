/*
 * Describes one innings: its id and title, whether it is the current innings, the batting side as
 * a nested id and name, and an OversSummaryBean. Each accessor only reads or writes its own field.
 */
package com.drareren.crickslab.Models;

public class ElmeTecModelParent {

    private BattingBeanX batting;
    private String inningTitle;
    private int inning_id;
    private boolean isCurrent;
    private OversSummaryBean oversSummary;

    public BattingBeanX getBatting() {
        return batting;
    }

    public String getInningTitle() {
        return inningTitle;
    }

    public int getInning_id() {
        return inning_id;
    }

    public OversSummaryBean getOversSummary() {
        return oversSummary;
    }

    /**
     * Named isIsCurrent because the field is already called isCurrent, so bean introspection
     * reports a property named isCurrent.
     */
    public boolean isIsCurrent() {
        return isCurrent;
    }

    public void setBatting(BattingBeanX batting) {
        this.batting = batting;
    }

    public void setInningTitle(String inningTitle) {
        this.inningTitle = inningTitle;
    }

    public void setInning_id(int inning_id) {
        this.inning_id = inning_id;
    }

    public void setIsCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public void setOversSummary(OversSummaryBean oversSummary) {
        this.oversSummary = oversSummary;
    }

    /**
     * Static nested, so it can be created without an ElmeTecModelParent instance.
     */
    public static class BattingBeanX {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
