/*
 * Empty class; a context test puts one in the game-open map of a context parameter.
 */
package so.wwb.sportbox.model.manager.game.vo;

public class GameOpenRender {
}
