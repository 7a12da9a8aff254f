/*
 * Empty generic class that declares no members besides its type parameter E.
 */
package so.wwb.sportbox.context;

public class UserSession<E> {
}
