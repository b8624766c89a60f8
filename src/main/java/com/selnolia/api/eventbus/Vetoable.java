/*
 * Contract for events exposing a veto call and its queryable flag.
 */
package com.selnolia.api.eventbus;

public interface Vetoable {
        public void veto();
        public boolean isVetoed();
}
