// Stand-in for the Open Measurement SDK's JsEngineWrapper (outside code that can't be had): the JavaScript engine
// wrapper that OmidEnvironment holds. Only the type so far; the engine members come with the JS engine stand-in.
package com.iab.omid.library.bidmachine.jsexecutor.jsengine.wrapper;

public class JsEngineWrapper {
}
