/*
 * An interface with a single hook for filling a song's button array.
 */
package Games;

public interface SongRules {
	public void DeclareButtons();

}
