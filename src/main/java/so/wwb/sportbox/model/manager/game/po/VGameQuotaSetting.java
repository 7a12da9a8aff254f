/*
 * Empty class; a context test uses one only as a game-quota map value.
 */
package so.wwb.sportbox.model.manager.game.po;

public class VGameQuotaSetting {
}
