// Shader of the GL engine; the stand-in renderer records shaders and does not run them.
