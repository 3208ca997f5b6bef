/*
 * Holds one BindingAction and runs it when execute is called; a null action makes execute do
 * nothing.
 */
package com.wellatro.xingwansdk.base.command;

/**
 * Wraps a BindingAction so a view can run it without knowing what it does.
 */
public class BindingCommand<T> {
    public BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }
}
