/*
 * Extends StatsTeamBase with one package-private partnership field, which is null until
 * setPartnership is called.
 */
package com.drareren.crickslab.Models;

public class BestPartnershipParent extends StatsTeamBase {
  PartnershipObj partnership;

  public PartnershipObj getPartnership() {
    return partnership;
  }

  public void setPartnership(PartnershipObj partnership) {
    this.partnership = partnership;
  }
}
