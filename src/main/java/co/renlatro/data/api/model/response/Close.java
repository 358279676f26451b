package co.renlatro.data.api.model.response;

// Opening-hours period end; no member is read.
public class Close {
}
