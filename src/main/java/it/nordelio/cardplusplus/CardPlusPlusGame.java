/*
 * Top-level libGDX game. create sets up a 480 by 800 camera, one shared SpriteBatch and a
 * StateManager holding the menu, game, highscore, tutorial and stats states. It then enters the
 * game state if PreferencesUtil reports a saved game, and the menu otherwise. Each frame, render
 * clears to the background colour, updates the camera, and lets the state manager update and then
 * draw inside one batch pass. On pause, the game state's backup string is saved so a later launch
 * can resume it.
 */
package it.nordelio.cardplusplus;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import it.nordelio.cardplusplus.state.GameState;
import it.nordelio.cardplusplus.state.HighscoreState;
import it.nordelio.cardplusplus.state.MenuState;
import it.nordelio.cardplusplus.state.StateManager;
import it.nordelio.cardplusplus.state.StatsState;
import it.nordelio.cardplusplus.state.TutorialState;
import it.nordelio.cardplusplus.util.Colors;
import it.nordelio.cardplusplus.util.PreferencesUtil;

public class CardPlusPlusGame extends Game {

    OrthographicCamera camera;

    public static final String version = "1.4.0";

    SpriteBatch batch;

    StateManager stateManager;
    GameState gameState;


    @Override
    public void create() {
        // render is overridden without calling super, so this screen is never drawn; all drawing
        // goes through stateManager.
        setScreen(new ScreenAdapter());

        // maintain a 3:5 ratio
        camera = new OrthographicCamera();
        camera.setToOrtho(false, 480, 800);
        batch = new SpriteBatch();

        stateManager = new StateManager();

        // create state instances
        MenuState menuState = new MenuState(stateManager);
        // Kept in a field because pause reads its backup.
        gameState = new GameState(stateManager, camera);
        HighscoreState highscoreState = new HighscoreState(stateManager);
        TutorialState tutorialState = new TutorialState(stateManager);
        StatsState statsState = new StatsState(stateManager);

        // add states to manager
        stateManager.add(menuState);
        stateManager.add(gameState);
        stateManager.add(highscoreState);
        stateManager.add(tutorialState);
        stateManager.add(statsState);

        // Every state is registered before the first enter.
        if (PreferencesUtil.isLastGame())
            stateManager.enter(GameState.STATE_GAME);
        else
            stateManager.enter(MenuState.STATE_MENU);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(Colors.background.r, Colors.background.g, Colors.background.b, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        batch.setProjectionMatrix(camera.combined);

        // State logic runs before batch.begin, and drawing happens between begin and end, where
        // SpriteBatch accepts draw calls.
        stateManager.update();
        batch.begin();
        stateManager.render(batch, camera);
        batch.end();
    }

    @Override
    public void dispose() {
        // Only the batch is freed here.
        batch.dispose();
    }

    @Override
    public void pause() {
        String res = gameState.backup();
        // A null or empty backup leaves any previously saved game in place.
        if (res != null && !res.isEmpty()) {
            PreferencesUtil.saveLastGame(res);
        }

        super.pause();
    }
}
