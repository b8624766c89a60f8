/*
 * Marks events as Vetoable; veto and isVetoed here use this class's own vetoed field, which hides
 * the inherited one.
 */
package com.selnolia.api.eventbus;

public abstract class AbstractVetoableEvent extends AbstractSelnoliaEvent implements Vetoable {
  protected boolean vetoed = false;

  public AbstractVetoableEvent( EventProducer producer ) {
    super( producer );
  }

  public void veto() {
    vetoed = true;
  }

  public boolean isVetoed() {
    return vetoed;
  }
}
