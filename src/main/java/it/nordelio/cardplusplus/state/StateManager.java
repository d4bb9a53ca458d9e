/*
 * Keeps the screens by name, with one of them current, and forwards update and render to it only
 * once it is active. A shared context map lets states hand values to each other, such as the final
 * score.
 */
package it.nordelio.cardplusplus.state;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.HashMap;
import java.util.Map;

public class StateManager {
	public static final String CURRENT_SCORE = "currentScore";
	private final Map<String, State> states;
	private String currentStateName;
	private State currentState;
	private boolean active;
	private final Map<String, Object> context;

	public StateManager() {
		states = new HashMap<>();
		context = new HashMap<>();
	}

	public void addAll(State... stateArr) {
		for (State state : stateArr) {
			add(state);
		}
	}

	public void add(State state) {
		// A state with an existing name replaces the earlier one.
		states.put(state.getName(), state);
	}

	public void enter(String stateName) {
		if (!states.containsKey(stateName)) {
			throw new IllegalArgumentException("No state for " + stateName + " states:" + states.keySet());
		}
		currentStateName = stateName;
		currentState = states.get(stateName);
		// init runs on every entry, not only the first, and before the state becomes active.
		currentState.init();
		setActive(true);
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void update() {
		// Before the first enter, active is false and nothing is forwarded.
		if (active) {
			currentState.update();
		}
	}

	public void render(SpriteBatch batch, OrthographicCamera camera) {
		if (active) {
			currentState.render(batch, camera);
		}
	}

	public String getCurrentStateName() {
		return currentStateName;
	}

	public boolean isActive() {
		return active;
	}

	public void put(String key, Object value) {
		context.put(key, value);
	}

	public Object get(String key) {
		return context.get(key);
	}

}
