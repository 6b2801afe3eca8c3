/*
 * Empty class declaring no fields or methods, so it has no behaviour.
 */
package app.deliveryboy.tasks;

public class OrderHandler {
}
