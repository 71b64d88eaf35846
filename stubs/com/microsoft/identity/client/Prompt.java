// Stand-in for MSAL's prompt behaviour of an interactive sign-in (com.microsoft.identity.client.Prompt).
package com.microsoft.identity.client;

/**
 * LOGIN asks for credentials even when a session exists; the stand-in asks on every interactive call anyway.
 */
public enum Prompt {
    LOGIN
}
