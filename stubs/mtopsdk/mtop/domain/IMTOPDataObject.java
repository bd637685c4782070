/*
 * Stand-in for the mobile gateway SDK's request/data marker (not the real SDK). A request object
 * carries its API in the public fields API_NAME and VERSION, and its parameters in its other
 * public fields.
 */
package mtopsdk.mtop.domain;

public interface IMTOPDataObject {
}
