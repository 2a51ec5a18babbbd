package com.ixvarix.qspapp.events;

/**
 * Posted after a push message has been stored as a tMessage row.
 */
public class ReceiveMessageEvent {
}
