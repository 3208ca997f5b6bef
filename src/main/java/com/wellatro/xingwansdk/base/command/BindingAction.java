/*
 * A callback with no arguments and no result, run by BindingCommand.execute.
 */
package com.wellatro.xingwansdk.base.command;

/**
 * An action without arguments, run by a BindingCommand.
 */
public interface BindingAction {
    void call();
}
